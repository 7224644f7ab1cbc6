/*
 * Holds the state of one practice screen for one question set: the ID list, the loaded questions,
 * rendered question HTML, answer-card items, results, busy flags and the saved page index.
 * setCollectionInfo must run first, because almost every request and every DAO write reads
 * collectionId at call time. Navigation flows from setQuestionIds or showQuestionAt through
 * collectPreloadIds into a 300 ms debounced fetch, and the fetch path depends on whether
 * mistake-book mode is on. Answers are recorded locally by copying the Question in _questionsFlow.
 * In mistake-book mode, results and the answer card are computed from that local list rather than
 * requested from the server.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewModelScope
import app.account.Option
import app.account.debounce
import app.account.decimalFormat
import app.account.log
import com.torvelio.app.BaseViewModel
import com.torvelio.app.GlobalApplication
import com.torvelio.app.data.dao.CollectionEntity
import com.torvelio.app.data.dao.RecentlyStudiedDao
import com.torvelio.app.data.dao.ReminderSettingsDao
import com.torvelio.app.data.resp.AnswerCardItem
import com.torvelio.app.data.resp.MistakeBook
import com.torvelio.app.data.resp.PracticeDetail
import com.torvelio.app.data.resp.PracticeResult
import com.torvelio.app.data.resp.Question
import com.torvelio.app.data.resp.QuestionTypeItem
import com.torvelio.app.data.resp.TestPreviewResp
import app.navigation.NavRoute
import kotlinx.coroutines.flow.map
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.OpenApi
import com.torvelio.app.net.api.QuestionApi
import com.torvelio.app.net.api.UserApi
import com.torvelio.app.ui.flashcard.UiState
import com.torvelio.app.ui.practice.mockexam.MistakeQuestionCallbacks
import com.torvelio.app.ui.practice.shared.AllQuestionsModule
import com.torvelio.app.ui.widget.richeditor.buildHtmlWithLatex as parseHtml
import appcontext.appContext as getAppContext
import kotlin.jvm.internal.Ref
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements MistakeQuestionCallbacks, so answer, reveal, show and finish events from the question
 * UI land in the overrides below. The many aliases near the end all point back at the same backing
 * flows.
 */
class PracticeViewModel(
    private val recentlyStudiedDao: RecentlyStudiedDao,
    private val collectionDao: ReminderSettingsDao,
    private val collectionApi: CollectionApi,
    internal val questionApi: QuestionApi,
    private val userApi: UserApi,
    private val openApi: OpenApi
) : BaseViewModel(), MistakeQuestionCallbacks {
    // ==================== 私有配置属性 ====================
    private var collectionId = MutableStateFlow("")
    /**
     * Read-only view of collectionId. setCollectionInfo is the only method here that writes the
     * id.
     */
    val collectionIdFlow: StateFlow<String> = collectionId.asStateFlow()

    // 为 true 时详情走 collectionApi，并在初始加载时读取进度和更新用户信息；否则详情走 openApi
    private var initialLoadPending = mutableStateOf(true)
    /**
     * Points at the same state object as initialLoadPending, so the two never differ.
     */
    private val initialLoadPendingState = initialLoadPending
    // ==================== 状态流 （UI监听这些）====================

    // 题目列表相关
    private val _questionIdsFlow = MutableStateFlow<List<QuestionId>>(emptyList())
    /**
     * Index-aligned with the pager. A position in this list is the index that showQuestionAt,
     * collectPreloadIds and saveCollectionLastIndex work with.
     */
    val questionIdsFlow = _questionIdsFlow.asStateFlow()
    
    /**
     * gotten is a var inside a data class, so equals and hashCode change when it flips.
     * setQuestionIds compares only the id strings for that reason.
     */
    data class QuestionId(
        val id: String,
        var gotten: Boolean
    ) {
        val questionId: String get() = id
    }
    
    /**
     * One entry per fetched question. The answer and reveal overrides replace a matching entry
     * with a copy and never mutate it in place, so StateFlow observers see a new list.
     */
    private val _questionsFlow = MutableStateFlow<List<Question>>(emptyList())
    
    private val _relatedQuestionsFlow: MutableStateFlow<List<QuestionTypeItem>> =
        MutableStateFlow<List<QuestionTypeItem>>(emptyList())

    // True once a question-type reply has come: an empty list after it means the set has none.
    internal val relatedQuestionsLoaded = MutableStateFlow(false)

    // 所有题目模块（一个Module管理所有题目）
    private val _questionModule = AllQuestionsModule(
        questionApi = questionApi,
        scope = scope,
        idProvider = { 
            // 从 _practiceDetailFlow 获取最新数据
            _practiceDetailFlow.value?.questions ?: emptyList() 
        },
        colIdProvider = { collectionId.value },
        onLoadStart = { 
            // 清空HTML缓存
            _renderedHtmlMap.update { emptyMap() }
        },
        onLoaded = { questions ->
            // 预渲染一页
            preRenderQuestions(questions)
        }
    )
    // 对外暴露模块的分页状态
    val questionModuleFlow = _questionModule.pagingStateFlow
    
    
    // HTML 渲染缓存: questionId to 渲染结果
    private val _renderedHtmlMap = MutableStateFlow<Map<String, Pair<AnnotatedString, Map<String, InlineTextContent>>>>(emptyMap())
    /**
     * Keys are question ids. Each value pairs the AnnotatedString with the inline-content map that
     * the Text composable needs to draw the embedded LaTeX.
     */
    val renderedHtmlMapFlow = _renderedHtmlMap.asStateFlow()
    
    
    // 答题卡相关
    private val _answerCardItems = MutableStateFlow<List<AnswerCardItem>>(emptyList())
    
    // 详情加载状态
    private var _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState = _uiState.asStateFlow()
    
    /**
     * 渲染题目 HTML 并写入缓存
     * 内容为空白或已缓存时跳过
     */
    suspend fun preRenderQuestion(id: String, html: String) {
        // The cache check keeps a question from being rendered twice once it has a result. Blank
        // HTML is never cached, so it stays absent from the map.
        if (html.isBlank() || _renderedHtmlMap.value.containsKey(id)) {
            return
        }
        val displayMetrics = getAppContext().resources.displayMetrics
        val density = Density(
            density = displayMetrics.density,
            fontScale = getAppContext().resources.configuration.fontScale
        )
        val context = getAppContext()
        // Font size is given in pixels, scaled by screen density. For example, density 3.0 gives
        // 14 × 3 = 42.
        val adjustedFontSize = 14f * displayMetrics.density
        val rendered = parseHtml(context, html, adjustedFontSize, density)
        
        // 更新缓存
        _renderedHtmlMap.update { it + (id to rendered) }
    }
    
    /**
     * 批量预渲染题目（每题一个协程）
     */
    fun preRenderQuestions(questions: List<Question>) {
        // Questions without an id are skipped, and a null body counts as blank. Each qualifying
        // question gets its own coroutine, so renders finish in no fixed order.
        questions.forEach { question ->
            val id = question.id ?: return@forEach
            val html = question.question ?: ""
            if (html.isNotBlank() && !_renderedHtmlMap.value.containsKey(id)) {
                scope.launch {
                    preRenderQuestion(id, html)
                }
            }
        }
    }
    
    // ==================== 公开方法（供UI调用）====================
    
    // 是否为错题本模式
    private var _isMistakeMode = false
    
    private val loading = mutableStateOf(false)
    val loadingState = loading
    /**
     * Drives loadingState and refreshing, which is separate from busyFlow and from uiState.
     */
    fun setLoading(loading: Boolean){
        this.loading.value = loading
    }
    
    fun setIsLoadPage(boolean: Boolean){
        // Passes the flag straight to the paging module. refreshQuestionSetDetail passes true once
        // the detail has arrived.
        _questionModule.load(boolean)
    }
    
    fun setCurrentPage(page: Int) {
        // Tells the module which page is bound so it can decide what to load next.
        _questionModule.onBind(page)
    }
    
    // 计时器
    private val timeSource = TimeSource.Monotonic
    private var studyTimer: TimeMark? = null
    fun startStudyTimer() {
        // Starts the clock that getElapsedTimeMillis reads for every answer upload. Calling it
        // again restarts from zero, and without any call the uploaded time is 0.
        studyTimer = timeSource.markNow()
    }
    
    
    // 页面索引
    private val _pageIndexFlow = MutableStateFlow(0)
    
    // 忙碌状态
    private val _busyFlow = MutableStateFlow(false)
    fun getBusyFlow(): StateFlow<Boolean> = _busyFlow.asStateFlow()
    
    /**
     * 刷新错题本数据
     */
    fun refreshMistakeBookData() {
        // Collects on the Main dispatcher because the collector writes UI state. collectionId is
        // read when the coroutine starts, not when this method is called.
        scope.launch(Dispatchers.Main) {
            questionApi.getMistakeBook(id = collectionId.value)
                .collect(
                    MistakeBookRefreshCollector(this@PracticeViewModel)
                )
        }
    }
    
    /**
     * 刷新题集详情
     * 加载期间置为 loading，完成后加载分页
     */
    fun refreshQuestionSetDetail() {
        scope.launch {
            // Order matters here. The paging module takes its ids from _practiceDetailFlow, which
            // is read only after updatePracticeDetailData has returned, and the loading flag stays
            // on across both steps.
            setLoading(true)
            updatePracticeDetailData()
            setIsLoadPage(true)
            setLoading(false)
        }
    }
    
    /**
     * 重置答题进度
     * 错题本模式只清空本地答题记录，普通题集模式调用接口重置
     * 之后把进度索引置为0并保存
     */
    fun resetProgress(qtype: String) {
        scope.launch {
            // Mistake-book mode keeps no progress on the server. Clearing result, user_answer and
            // local_answer_list resets every loaded question to unanswered, and _questionIdsFlow
            // and its gotten flags are left as they are.
            if (_isMistakeMode) {
                // 错题本模式：直接清空本地答题记录，不调用API
                val clearedQuestions = _questionsFlow.value.map { question ->
                    question.copy(result = "0", user_answer = "", local_answer_list = mutableMapOf())
                }
                _questionsFlow.value = clearedQuestions
            } else {
                // 普通题集模式：调用 API 重置进度
                _busyFlow.value = true
                questionApi.resetTestProgress(
                    id = collectionId.value,
                    type = qtype
                ).collect(
                    ResetProgressCollector(this@PracticeViewModel)
                )
            }
            // Runs in both modes after the branch, so the stored lastIndex becomes 0 even for a
            // mistake book, where saveCollectionLastIndex would store nothing.
            _pageIndexFlow.update { 0 }
            val user = GlobalApplication.getCurrentUser()
            // With no signed-in user, the row is stored under an empty uid.
            val uid = user?.uid ?: ""
            collectionDao.upsertCollection(
                CollectionEntity(
                    userUid = uid,
                    collectionId = collectionId.value,
                    lastIndex = 0
                )
            )
        }
    }
    
    // 保存题集进度（错题本模式不保存）
    fun saveCollectionLastIndex(index: Int) {
        log("saveLastIndex: index=$index isMistake=$_isMistakeMode colId=${collectionId.value}", "Progress")
        // Returns before touching _pageIndexFlow, so the page index also stays unchanged in
        // mistake-book mode.
        if (_isMistakeMode) return
        viewModelScope.launch {
            // The in-memory index is updated before the DAO write, so lastPracticeIndex observers
            // see the new value even if the write is slow.
            _pageIndexFlow.update { index }
            val user = GlobalApplication.getCurrentUser()
            val uid = user?.uid ?: ""
            collectionDao.upsertCollection(
                CollectionEntity(
                    userUid = uid,
                    collectionId = collectionId.value,
                    lastIndex = index
                )
            )
        }
    }
    
    /**
     * 分享题集
     * @param id 题集ID
     * @param onSuccess 分享成功回调
     */
    fun shareCol(id: String, onSuccess: () -> Unit) {
        scope.launch {
            // Set before the request. Clearing it and calling onSuccess are left to
            // ShareCollectionCollector.
            _busyFlow.value = true
            collectionApi.getShareLink(id).collect(
                ShareCollectionCollector(this@PracticeViewModel, onSuccess)
            )
        }
    }
    
    /**
     * 加载初始数据：读取上次进度并更新用户信息
     */
    fun loadInitialData() {
        // Reads the flag at call time. Once setCollectionInfo passes false, neither the stored
        // index nor the user info is fetched.
        if (initialLoadPending.value) {
            getCollectionLastIndex()
            updateUserInfoNet()
        }
    }
    
    /**
     * Builds the answer card for the current mode. In mistake-book mode the card is built once
     * from the ID list, and later calls only refresh results of items already on it.
     * clearQuestionIds empties the card so the next call rebuilds it.
     */
    fun updateAnswerCardData(qtype: String){
        scope.launch(Dispatchers.Main) {
            if(_isMistakeMode){
                if(_answerCardItems.value.isEmpty()){
                    val items = mutableListOf<AnswerCardItem>()
                    _questionIdsFlow.value.forEach { qId ->
                        var result = "0"
                        _questionsFlow.value.forEach { question ->
                            if (question.id == qId.id) {
                                result = question.result ?: ""
                            }
                        }
                        items.add(AnswerCardItem(qId.id, result))
                    }
                    _answerCardItems.value = items
                }else{
                    // Items keep their order, and a new ID added since the first build gets no
                    // item here.
                    val items = _answerCardItems.value.map { item ->
                        val question = _questionsFlow.value.find { it.id == item.id }
                        if (question != null) {
                            item.copy(result = question.result ?: "")
                        } else {
                            item
                        }
                    }
                    _answerCardItems.value = items
                }
            }else{
                questionApi.getAnswerCard(collectionId.value, qtype)
                    .collect(
                        AnswerCardCollector(this@PracticeViewModel)
                    )
            }
        }
    }
    
    
    /**
     * 更新刷题题集详情
     * 请求期间状态为 Loading，结束后写回收集到的状态并返回
     */
    suspend fun updatePracticeDetailData(): UiState {
        // A mutable holder lets the collector hand back the final state. If the collector never
        // assigns it, Idle is published and returned.
        val state = Ref.ObjectRef<UiState>()
        state.element = UiState.Idle
        _uiState.update { UiState.Loading }
        // true selects the collectionApi endpoint and false the openApi one, with the same id
        // argument.
        val flow = if (initialLoadPending.value) {
            collectionApi.getPracticeDetail(collectionId.value)
        } else {
            openApi.getPracticeDetail(collectionId.value)
        }
        flow.collect(DetailResultCollector(state, this))
        // Replaces the Loading state with whatever the collector stored, and the same value is
        // returned for callers such as refreshQuestionSetDetail.
        _uiState.update { state.element }
        return state.element
    }
    
    /**
     * 更新刷题结果数据
     * 错题本模式在本地统计，否则请求接口
     */
    fun updatePracticeResult(qtype: String) {
        scope.launch(Dispatchers.Main) {
            if(_isMistakeMode){
                // Counts by the ID list, not by loaded questions. An ID with no loaded question
                // falls into unlearned, as does any result other than "1" or "2".
                val qIds = questionIdsFlow.value.map{ it.id }
                val questions = _questionsFlow.value
                val questionMap = questions.associateBy { it.id ?: "" }
                
                var correctCount = 0
                var wrongCount = 0
                var unknownCount = 0
                
                qIds.forEach { qId ->
                    val question = questionMap[qId]
                    when (question?.result) {
                        "1" -> correctCount++
                        "2" -> wrongCount++
                        else -> unknownCount++
                    }
                }
                
                // The percentage is 0–100. For example, 3 right out of 8 IDs gives 37.5. An empty
                // ID list divides by 1 and gives 0, not NaN.
                val accuracyValue = correctCount * 100f / qIds.size.coerceAtLeast(1)
                _practiceResultFlow.value = PracticeResult(
                    mistake = wrongCount.toString(),
                    right = correctCount.toString(),
                    right_rate = decimalFormat.format(accuracyValue),
                    unlearned = unknownCount.toString()
                )
            }else{
                questionApi.getPracticeResult(
                    id = collectionId.value,
                    qtype = qtype
                ).collect(
                    PracticeResultCollector(this@PracticeViewModel)
                )
            }
        }
    }
    
    /**
     * 防抖后按当前模式拉取题目数据
     */
    private val debouncedUpdatePreloadIds = debounce(300, leading = false, trailing = true) { any -> @Suppress("UNCHECKED_CAST") val ids = any as List<String>
        if(_isMistakeMode){
            updateQuestionsData4Mistake(ids)
        }else{
            updateQuestionsData4Practice(ids)
        }
    }
    
    fun submitPreloadIds(ids: List<String>) {
        // Every preload request goes through this debounced path, from both showQuestionAt and
        // showQuestion.
        debouncedUpdatePreloadIds(ids)
    }
    
    /**
     * 上次跳转结果页的时间（毫秒）
     */
    private var lastJumpTimeMillis = 0L
    
    /**
     * 更新用户信息
     */
    private fun updateUserInfoNet() {
        // Collected into a shared collector object, not a per-call instance.
        scope.launch {
            userApi.getUserInfo().collect(
                UserInfoCollector
            )
        }
    }
    
    /**
     * 确定预加载的目标下标（向两侧探索）
     * @param centralIndex 当前浏览的题目下标
     * @return 需要预加载的目标下标，如果不需要则返回null
     */
    fun findPreloadIndex(centralIndex: Int, range: Int = 5): Int? {
        log("从给定下标${centralIndex},向两边探索是否有需要预加载的数据")
        if (_questionIdsFlow.value.isEmpty()) {
            log("空的ID列表")
            return null
        }
        if (!_questionIdsFlow.value[centralIndex].gotten) {
            log("当前ID的数据已获取")
            return centralIndex
        }
        
        // 向两侧探索
        val preIndex = centralIndex - range
        val sufIndex = centralIndex + range
        // Only the two points exactly range away are probed, and the right one first. For example,
        // with 30 IDs, centralIndex 10 and range 5, index 15 is tried, then 5.
        if(sufIndex < _questionIdsFlow.value.size && !_questionIdsFlow.value[sufIndex].gotten) {
            log("右侧可以预加载")
            return sufIndex
        }else if (preIndex >= 0 && !_questionIdsFlow.value[preIndex].gotten) {
            log("左侧可以预加载")
            return preIndex
        }
        log("不用预加载")
        return null
    }
    
    /**
     * 从目标下标向两侧收集尚未获取的题目ID
     * @param targetIndex 目标下标
     * @return 按下标排序的题目ID列表，没有需要获取的则返回null
     */
    fun collectPreloadIds(targetIndex: Int, range: Int): List<String>? {
        log("加载目标页面及附近数据")
        // 检查是否有需要预加载的数据
        if (_questionIdsFlow.value.isEmpty() || targetIndex < 0 || targetIndex >= _questionIdsFlow.value.size) {
            log("空的ID列表或下标越界 aimPage=${targetIndex}")
            return null
        }
        
        // 向两侧收集
        val result = mutableListOf<Pair<Int, String>>()
        var preIndex = targetIndex - 1
        var sufIndex = targetIndex + 1
        
        // 先添加目标页本身
        val currentQuestion = _questionIdsFlow.value[targetIndex]
        if (!currentQuestion.gotten) {
            result.add(Pair(targetIndex, currentQuestion.id))
        }
        
        // 向两侧扩展获取
        var needCount = range
        // Each pass takes one ID from each side and decrements needCount per ID taken. With
        // needCount 1 and both sides open, two IDs are still added, so the result can hold range +
        // 2 IDs including the target. A side stops at the first ID already gotten, so only a
        // contiguous run around the target is collected.
        while (needCount > 0) {
            val canLeft = preIndex >= 0 && !_questionIdsFlow.value[preIndex].gotten
            val canRight = sufIndex < _questionIdsFlow.value.size && !_questionIdsFlow.value[sufIndex].gotten
            
            // 左侧
            if (canLeft) {
                result.add(Pair(preIndex, _questionIdsFlow.value[preIndex].id))
                needCount--
                preIndex--
            }
            
            // 右侧
            if (canRight) {
                result.add(Pair(sufIndex, _questionIdsFlow.value[sufIndex].id))
                needCount--
                sufIndex++
            }
            
            // 如果两侧都没有可收集的，退出循环
            if (!canLeft && !canRight) {
                break
            }
        }
        
        // 如果没有收集到任何需要预加载的内容，返回null
        if (result.isEmpty()) {
            return null
        }
        
        // 返回排序后的ID列表
        return result.sortedBy { it.first }.map { it.second }
    }
    
    /**
     * Uses a probe distance of 5 and then gathers up to about range IDs around the chosen point.
     * It returns without requesting anything when nothing nearby is missing.
     */
    fun showQuestionAt(index: Int, range: Int = 10) {
        val preloadIndex = findPreloadIndex(index) ?: return
        log("需要预加载!,当前页面为${index}", "!!!!")
        val preloadIds = collectPreloadIds(preloadIndex, range) ?: return
        submitPreloadIds(preloadIds)
    }
    
    /**
     * 拉取指定ID的题目数据
     * @param ids 需要获取的题目ID列表
     */
    fun updateQuestionsData4Mistake(ids: List<String>) {
        // The coroutine scope is passed to MistakeQuestionsCollector along with the requested ids.
        scope.launch(Dispatchers.Main) {
            questionApi.getQuestions(
                ids = ids,
                colId = collectionId.value
            ).collect(MistakeQuestionsCollector(this@PracticeViewModel, ids, this))
        }
    }
    /**
     * Same request as the mistake-book variant. Only the collector that handles the reply differs.
     */
    fun updateQuestionsData4Practice(ids: List<String>) {
        scope.launch(Dispatchers.Main) {
            questionApi.getQuestions(
                ids = ids,
                colId = collectionId.value
            ).collect(PracticeQuestionsCollector(this@PracticeViewModel, ids, this))
        }
    }
    
    /**
     * 修改题集名称
     * @param name 新名称
     */
    fun changeQuestionCollectionName(name: String) {
        // Set synchronously, before the coroutine starts, so the UI shows busy at once. Clearing
        // it is left to QuestionCollectionNameCollector.
        _busyFlow.update { true }
        scope.launch(Dispatchers.Main) {
            collectionApi.editCollectionName(collectionId.value, name).collect(
                QuestionCollectionNameCollector(this@PracticeViewModel, name)
            )
        }
    }
    
    /**
     * 更新题集预览
     */
    fun updateQuestionsPreview() {
        scope.launch(Dispatchers.Main) {
            // collectionId must be a decimal number here, or toLong throws NumberFormatException.
            collectionApi.getPracticePreview(collectionId.value.toLong()).collect(QuestionsPreviewCollector(this@PracticeViewModel))
        }
    }
    
    /**
     * 设置题目ID列表，仅在列表为空或内容改变时更新，并从指定下标开始加载
     */
    fun setQuestionIds(ids: List<String>, pageType: PracticeMode, index: Int) {
        // Only the id strings are compared. Passing the same ids again keeps the gotten flags and
        // the mode and triggers no preload.
        val oldList = _questionIdsFlow.value.map { it.id }
        // An empty list always takes this branch. That clears the IDs and sets the mode, but
        // showQuestion is skipped.
        if(ids.isEmpty() || oldList != ids){
            _questionIdsFlow.update {
                ids.mapIndexed { _, id ->
                    QuestionId(id, false) // 初始gotten为false
                }.toMutableList()
            }
            // The mode is set only together with a new ID list.
            _isMistakeMode = pageType is PracticeMode.MistakeMode
            if(_questionIdsFlow.value.isNotEmpty()){
                // Fetches up to about 20 IDs around index, with no probing, unlike showQuestionAt.
                showQuestion(index)
            }
        }
    }
    
    fun hasQuestionIds(): Boolean = _questionIdsFlow.value.isNotEmpty()
    
    fun clearQuestionIds() {
        // Emptying the answer card too means the next mistake-book updateAnswerCardData rebuilds
        // it from scratch.
        _questionIdsFlow.value = emptyList()
        _answerCardItems.value = emptyList()
    }
    
    fun findQuestionById(id: String): Question? {
        // Returns null when the question has not been fetched yet, even if its id is in
        // _questionIdsFlow.
        return _questionsFlow.value.firstOrNull { it.id == id }
    }
    
    override fun updateQuestionState(id: String, answer: String, rightOrNot: Boolean?) {
        scope.launch(Dispatchers.Main) {
            // The result is "1" for right, "2" for wrong, and stays "0" when the question is not
            // loaded. The upload below happens in every case.
            var res = "0"
            val question = findQuestionById(id)
            if (question != null) {
                // An explicit rightOrNot wins. When it is null, the exact string match of answer
                // against the stored answer decides.
                res = if (rightOrNot ?: (question.answer == answer)) {
                    "1"     // 答对
                } else {
                    "2"     // 答错
                }
                _questionsFlow.update { list ->
                    list.map {
                        if (it.id == id) it.copy(result = res, user_answer = answer)
                        else it
                    }
                }
            }
            // 上传答案
            val time = getElapsedTimeMillis().toString()
            questionApi.uploadQuestionAnswer(id, answer, time, res)
                .collect(QuestionStateCollector)
        }
    }
    
    fun collectOrNot(id: String, isCollected: Boolean) {
        scope.launch {
            if (isCollected) {
                questionApi.collect(id)
            } else {
                questionApi.unCollect(id)
            }
        }
    }
    
    /**
     * Toggles the entry for index. Recording the same index twice removes it, which suits
     * multi-choice selection.
     */
    override fun recordAnswer(id: String, index: Int, answer: String) {
        scope.launch(Dispatchers.IO) {
            _questionsFlow.update { list ->
                list.map {
                    if (it.id == id) {
                        val newAnswerList = it.local_answer_list.toMutableMap()
                        // When the key exists, the new answer text is ignored and the entry is
                        // removed.
                        if(newAnswerList.containsKey(index)) newAnswerList.remove(index)
                        else newAnswerList[index] = answer
                        it.copy(local_answer_list = newAnswerList)
                    } else {
                        it
                    }
                }
            }
        }
    }
    
    override fun submitAnswers(id: String, all: Boolean, list: List<Option>) {
        scope.launch(Dispatchers.IO) {
            _questionsFlow.update { questions ->
                questions.map { question ->
                    if (question.id == id) {
                        // With all false the map becomes empty, clearing earlier selections. With
                        // all true, each option's value is keyed by its position in list.
                        val newAnswerList = LinkedHashMap<Int, String>()
                        if (all) {
                            list.forEachIndexed { index, option -> newAnswerList[index] = option.value }
                        }
                        question.copy(local_answer_list = newAnswerList)
                    } else {
                        question
                    }
                }
            }
        }
    }
    
    fun getAnswerCardItemsFlow(): StateFlow<List<AnswerCardItem>> = _answerCardItems.asStateFlow()
    private val _jumpEvents = MutableSharedFlow<Unit>()
    val jumpEvents = _jumpEvents
    override fun finishExam() {
        scope.launch {
            // 1秒内只发送一次跳转事件
            val now = System.currentTimeMillis()
            // Uses the wall clock and stamps the time before emitting. With no collector
            // active, the event is dropped.
            if(now - lastJumpTimeMillis > 1000){
                lastJumpTimeMillis = now
                _jumpEvents.emit(Unit)
            }
        }
    }
    
    /**
     * Unlike recordAnswer, this always overwrites index with answer and never removes it.
     */
    override fun updateAnswerRecord(id: String, index: Int, answer: String) {
        scope.launch(Dispatchers.IO) {
            _questionsFlow.update { list ->
                list.map {
                    if (it.id == id) {
                        val newAnswerList = it.local_answer_list.toMutableMap()
                        newAnswerList[index] = answer
                        it.copy(local_answer_list = newAnswerList)
                    } else {
                        it
                    }
                }
            }
        }
    }
    
    /**
     * Replaces the page index with the stored lastIndex for this user and collection. update is
     * inline, so the suspending DAO read runs inside this coroutine.
     */
    fun getCollectionLastIndex() {
        viewModelScope.launch {
            _pageIndexFlow.update {
                val user = GlobalApplication.getCurrentUser()
                val uid = user?.uid ?: ""
                collectionDao.getLastIndex(uid, collectionId.value)
            }
        }
    }
    
    /**
     * Gathers up to about 20 IDs around index. A null result, meaning nothing left to fetch or an
     * index out of range, requests nothing.
     */
    override fun showQuestion(index: Int){
        val preloadIds = collectPreloadIds(index, 20) ?: return
        submitPreloadIds(preloadIds)
    }
    
    override fun setAnswerShown(id: String, shown: Boolean) {
        scope.launch(Dispatchers.IO) {
            _questionsFlow.update { list ->
                list.map {
                    if (it.id == id) {
                        val newAnswerList = it.local_answer_list.toMutableMap()
                        // Key 0 with an empty value marks the answer as revealed. Hiding removes
                        // key 0.
                        if (shown) newAnswerList[0] = ""
                        else newAnswerList.remove(0)
                        it.copy(local_answer_list = newAnswerList)
                    } else {
                        it
                    }
                }
            }
        }
    }
    
    fun getPageIndexFlow(): StateFlow<Int> = _pageIndexFlow.asStateFlow()
    fun getMistakeBookData(){
        scope.launch(Dispatchers.Main) {
            // Set before the request. Clearing it is left to MistakeBookCollector.
            _busyFlow.update { true }
            questionApi.getMistakeBook(collectionId.value).collect(MistakeBookCollector(this@PracticeViewModel))
        }
    }
    
    private val _errorMessageFlow = MutableStateFlow<MistakeBook?>(null)
    
    private val _practiceDetailFlow = MutableStateFlow<PracticeDetail?>(null)
    private val _practiceResultFlow = MutableStateFlow<PracticeResult?>(null)
    
    private val _currentQuestionFlow = MutableStateFlow<TestPreviewResp?>(null)
    
    fun getQuestionIdAt(index: Int): String {
        // An empty list gives "". Otherwise index must lie within the list.
        return if (_questionIdsFlow.value.isEmpty()) {
            ""
        } else {
            _questionIdsFlow.value[index].id
        }
    }
    
    /**
     * 获取题目类型列表
     */
    fun getQuestionTypeList() {
        scope.launch {
            // The reply is handled by QuestionTypeCollector. relatedQuestionsLoaded marks whether
            // a reply has arrived, so an empty list means no types rather than not loaded.
            questionApi.getTypesCount(collectionId.value)
                .collect(QuestionTypeCollector(this@PracticeViewModel))
        }
    }
    
    /**
     * Must run before any loading call, since the id and the detail-endpoint choice are read later
     * by those calls.
     */
    fun setCollectionInfo(id: String, initialLoadPending: Boolean){
        this.collectionId.value = id
        this.initialLoadPending.value = initialLoadPending
    }
    
    internal fun insertRecentStudyRecordFor(collectionId: String, collectionData: String) {
        scope.launch {
            val user = GlobalApplication.getCurrentUser()
            // With no signed-in user this uses the text "null" as the uid, not the empty string
            // used by the progress methods.
            val uid = user?.uid.toString()
            recentlyStudiedDao.insertAndMaintainLimit(uid, collectionId, collectionData)
        }
    }
    
    fun getCurrentQuestionIdFlow(): StateFlow<TestPreviewResp?> = _currentQuestionFlow.asStateFlow()
    fun getQuestionsFlow(): StateFlow<List<Question>> = _questionsFlow.asStateFlow()
    fun getRelatedQuestionsFlow(): StateFlow<List<QuestionTypeItem>> = _relatedQuestionsFlow.asStateFlow()
    
    fun getErrorMessageFlow(): StateFlow<MistakeBook?> = _errorMessageFlow.asStateFlow()
    
    fun getPracticeDetailFlow(): StateFlow<PracticeDetail?> = _practiceDetailFlow.asStateFlow()
    fun getPracticeResultFlow(): StateFlow<PracticeResult?> = _practiceResultFlow.asStateFlow()
    fun getElapsedTimeMillis(): Long {
        // 0 when startStudyTimer was never called.
        return studyTimer?.elapsedNow()?.inWholeMilliseconds ?: 0L
    }
    

    // ==================== 页面调用的成员 ====================
    // The screens and collectors read these under the names below; each points at the member
    // above that does the work.
    internal val questionsState get() = _questionsFlow
    internal val questionIdsState get() = _questionIdsFlow
    internal val busyState get() = _busyFlow
    internal val collectionIdState get() = collectionId
    internal val practiceDetailState get() = _practiceDetailFlow
    internal val practiceResultState get() = _practiceResultFlow
    internal val errorMessageState get() = _errorMessageFlow
    internal val relatedQuestionsState get() = _relatedQuestionsFlow
    internal val currentQuestionIdState get() = _currentQuestionFlow
    internal val answerCardItemsState get() = _answerCardItems
    @get:JvmName("practiceResultFlowProperty") val practiceResultFlow get() = getPracticeResultFlow()
    @get:JvmName("relatedQuestionsFlowProperty") val relatedQuestionsFlow get() = getRelatedQuestionsFlow()
    @get:JvmName("errorMessageFlowProperty") val errorMessageFlow get() = getErrorMessageFlow()
    val previewResult get() = getCurrentQuestionIdFlow()
    @get:JvmName("busyFlowProperty") val busyFlow get() = getBusyFlow()
    val showLoading get() = getBusyFlow()
    val isLoading get() = getBusyFlow()
    val syncState get() = getBusyFlow()
    val detailState get() = uiState
    val currentDetail get() = getPracticeDetailFlow()
    val practiceDetail get() = getPracticeDetailFlow()
    val lastPracticeIndex get() = getPageIndexFlow()
    val questionSetId get() = collectionIdFlow
    val refreshing get() = loadingState
    val questionIds get() = questionIdsFlow
    val questionItems get() = getQuestionsFlow()
    val answerSheetItems get() = getAnswerCardItemsFlow()
    val answers get() = renderedHtmlMapFlow
    /** Each finish event gives the result route's base, to which the screen appends its qtype. */
    val finishEvent = _jumpEvents.map { NavRoute.PracticeResultRoute.route.substringBefore("/{") }

    // 当前显示的题目下标，翻页前后保存进度时使用
    private var currentIndex = 0

    /**
     * The block below forwards to the methods above under the names the screens use.
     */
    fun setCollectionIdAndPending(id: String, initialLoadPending: Boolean) = setCollectionInfo(id, initialLoadPending)
    fun loadIdsFullList(ids: List<String>, pageType: PracticeMode, index: Int) = setQuestionIds(ids, pageType, index)
    fun fetchQuestion(index: Int) {
        // Remembered so that saveProgress and onExit store the last page passed here.
        currentIndex = index
        showQuestionAt(index)
    }
    /**
     * Stores whatever currentIndex fetchQuestion last set, or 0 if it was never called, and
     * nothing in mistake-book mode.
     */
    fun saveProgress() = saveCollectionLastIndex(currentIndex)
    fun onExit() = saveProgress()
    fun getQuestion(id: String): Question? = findQuestionById(id)
    fun getQuestionId(index: Int): String = getQuestionIdAt(index)
    fun isReady(): Boolean = hasQuestionIds()
    fun loadAnswerSheet(qtype: String) = updateAnswerCardData(qtype)
    fun collectQuestion(id: String, collect: Boolean) {
        scope.launch { collectOrNot(collect, id) }
    }
    fun finishPractice() = finishExam()
    fun redo(qtype: String) = resetProgress(qtype)
    fun shareCollection(id: String, onSuccess: () -> Unit) = shareCol(id, onSuccess)
    fun resetState() {
        // Sets Idle directly, without a request, so a later detail load starts from a known state.
        _uiState.value = UiState.Idle
    }
}
