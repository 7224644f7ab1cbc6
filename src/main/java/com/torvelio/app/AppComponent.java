/*
 * Wires the app's object graph as four nested scopes. An application component is built once from
 * an ApplicationContextModule, an activity-retained component comes from it, activity components
 * come from that, and a fresh view model component is made per view model request. Each scope
 * keeps its bindings as Provider fields filled in its constructor, each backed by a
 * SwitchingProvider whose integer id picks the construction case in get(). Application and
 * activity bindings are wrapped in DoubleCheck, so the first get() builds the object and later
 * calls return it; view model providers and the API and DAO helper methods build a new object on
 * every call. Inner scopes keep references to the outer implementations and read their cached
 * providers, so one OfflineStore or HttpClient serves all view models built under the same
 * application component. Calls must go in order: builder setter, then build(), then child builders
 * obtained from the built component.
 */
package com.torvelio.app;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.torvelio.app.data.bluetooth.BleShareManager;
import com.torvelio.app.data.dao.FlashCardDao;
import com.torvelio.app.data.dao.FlashCardDaoProvider;
import com.torvelio.app.data.dao.RecentlyStudiedDao;
import com.torvelio.app.data.dao.RecentlyStudiedDaoProvider;
import com.torvelio.app.data.dao.ReminderSettingsDao;
import com.torvelio.app.data.dao.ReminderSettingsDaoProvider;
import com.torvelio.app.data.dao.StudyCardDao;
import com.torvelio.app.data.dao.StudyCardDaoProvider;
import com.torvelio.app.data.dao.StudyProgressDao;
import com.torvelio.app.data.dao.StudyProgressDaoProvider;
import com.torvelio.app.data.dao.StudyStatsDao;
import com.torvelio.app.data.dao.StudyStatsDaoProvider;
import com.torvelio.app.data.dao.UserDataBase;
import com.torvelio.app.data.dao.UserDataBaseProvider;
import com.torvelio.app.data.local.FlashcardSettingsStore;
import com.torvelio.app.data.local.OfflineStore;
import com.torvelio.app.data.local.ReminderSettingsStore;
import com.torvelio.app.data.parser.LocalExcelImporter;
import com.torvelio.app.data.repository.FlashCardDataRepository;
import com.torvelio.app.data.repository.ResourceDataRepository;
import com.torvelio.app.net.KtorClientProvider;
import com.torvelio.app.net.api.CollectionApi;
import com.torvelio.app.net.api.FlashCardApi;
import com.torvelio.app.net.api.InvitedApi;
import com.torvelio.app.net.api.LoginApi;
import com.torvelio.app.net.api.MockExamApi;
import com.torvelio.app.net.api.OpenApi;
import com.torvelio.app.net.api.PaymentApi;
import com.torvelio.app.net.api.PointApi;
import com.torvelio.app.net.api.QuestionApi;
import com.torvelio.app.net.api.SystemApi;
import com.torvelio.app.net.api.UserApi;
import com.torvelio.app.payment.BillingManager;
import com.torvelio.app.payment.BillingManagerProvider;
import com.torvelio.app.payment.PurchaseFeatureFlags;
import com.torvelio.app.payment.VipPurchaseActivity;
import com.torvelio.app.payment.VipPurchaseActivityFields;
import com.torvelio.app.payment.VipPurchaseViewModel;
import com.torvelio.app.payment.VipPurchaseViewModelKey;
import com.torvelio.app.payment.VipPurchaseViewModelName;
import com.torvelio.app.ui.camera.TakeNormalPhotoActivity;
import com.torvelio.app.ui.flashcard.EasyFlashFeatureFlags;
import com.torvelio.app.ui.flashcard.EasyFlashViewModelKey;
import com.torvelio.app.ui.flashcard.EasyFlashViewModelName;
import com.torvelio.app.ui.flashcard.FlashCardEasyFlashViewModel;
import com.torvelio.app.ui.flashcard.FlashCardFeatureFlags;
import com.torvelio.app.ui.flashcard.FlashCardPracticeScreenViewModel;
import com.torvelio.app.ui.flashcard.FlashCardPracticeViewModelKey;
import com.torvelio.app.ui.flashcard.FlashCardPracticeViewModelName;
import com.torvelio.app.ui.flashcard.FlashCardViewModel;
import com.torvelio.app.ui.flashcard.FlashCardViewModelKey;
import com.torvelio.app.ui.flashcard.FlashCardViewModelName;
import com.torvelio.app.ui.flashcard.MyFlashCardActivity;
import com.torvelio.app.ui.flashcard.PracticeFeatureFlags;
import com.torvelio.app.ui.flashcard.settings.FlashCardSettingsFeatureFlags;
import com.torvelio.app.ui.flashcard.settings.FlashCardSettingsViewModel;
import com.torvelio.app.ui.flashcard.settings.FlashCardSettingsViewModelName;
import com.torvelio.app.ui.flashcard.settings.FlashCardSettingsViewModelNameCopy;
import com.torvelio.app.ui.flashcard.share.BleReceiveFeatureFlags;
import com.torvelio.app.ui.flashcard.share.BleReceiveViewModel;
import com.torvelio.app.ui.flashcard.share.BleReceiveViewModelName;
import com.torvelio.app.ui.flashcard.share.BleReceiveViewModelNameCopy;
import com.torvelio.app.ui.flashcard.share.BleShareFeatureFlags;
import com.torvelio.app.ui.flashcard.share.BleShareViewModel;
import com.torvelio.app.ui.flashcard.share.BleShareViewModelName;
import com.torvelio.app.ui.flashcard.share.BleShareViewModelNameCopy;
import com.torvelio.app.ui.invite.InviteActivity;
import com.torvelio.app.ui.invite.InviteFeatureFlags;
import com.torvelio.app.ui.invite.InviteViewModel;
import com.torvelio.app.ui.invite.InviteViewModelName;
import com.torvelio.app.ui.invite.InviteViewModelNameCopy;
import com.torvelio.app.ui.login.LoginActivity;
import com.torvelio.app.ui.login.LoginFeatureFlags;
import com.torvelio.app.ui.login.LoginScreenClassName;
import com.torvelio.app.ui.login.LoginScreenClassNameCopy;
import com.torvelio.app.ui.login.LoginScreenFeatureFlags;
import com.torvelio.app.ui.login.v;
import com.torvelio.app.ui.login.LoginScreenViewModel;
import com.torvelio.app.ui.login.LoginScreenViewModelName;
import com.torvelio.app.ui.login.LoginScreenViewModelNameCopy;
import com.torvelio.app.ui.main.MainActivity;
import com.torvelio.app.ui.main.MainFeatureFlags;
import com.torvelio.app.ui.main.MainViewModel;
import com.torvelio.app.ui.main.MainViewModelName;
import com.torvelio.app.ui.main.MainViewModelNameCopy;
import com.torvelio.app.ui.main.ResourceFeatureFlags;
import com.torvelio.app.ui.main.ResourceViewModel;
import com.torvelio.app.ui.main.ResourceViewModelName;
import com.torvelio.app.ui.main.ResourceViewModelNameCopy;
import com.torvelio.app.ui.mine.FeedBackViewModel;
import com.torvelio.app.ui.mine.FeedBackViewModelGate;
import com.torvelio.app.ui.mine.FeedBackViewModelKey;
import com.torvelio.app.ui.mine.FeedBackViewModelTag;
import com.torvelio.app.ui.mine.MineActivity;
import com.torvelio.app.ui.mine.MineViewModel;
import com.torvelio.app.ui.mine.MineViewModelGate;
import com.torvelio.app.ui.mine.MineViewModelKey;
import com.torvelio.app.ui.mine.MineViewModelTag;
import com.torvelio.app.ui.mine.PlanViewModel;
import com.torvelio.app.ui.mine.PlanViewModelGate;
import com.torvelio.app.ui.mine.PlanViewModelKey;
import com.torvelio.app.ui.mine.PlanViewModelTag;
import com.torvelio.app.ui.mine.SettingViewModel;
import com.torvelio.app.ui.mine.SettingViewModelGate;
import com.torvelio.app.ui.mine.SettingViewModelKey;
import com.torvelio.app.ui.mine.ReminderSettingsViewModel;
import com.torvelio.app.ui.mine.SettingViewModelNameCopy;
import com.torvelio.app.ui.mine.SettingViewModelNameGate;
import com.torvelio.app.ui.mine.SettingViewModelNameKey;
import com.torvelio.app.ui.mine.SettingViewModelTag;
import com.torvelio.app.ui.mine.UnregisterViewModel;
import com.torvelio.app.ui.mine.UnregisterViewModelGate;
import com.torvelio.app.ui.mine.UnregisterViewModelKey;
import com.torvelio.app.ui.mine.UnregisterViewModelTag;
import com.torvelio.app.ui.practice.PracticeActivity;
import com.torvelio.app.ui.practice.PracticeFlags;
import com.torvelio.app.ui.practice.PracticeGates;
import com.torvelio.app.ui.practice.PracticeProgressViewModel;
import com.torvelio.app.ui.practice.PracticeProgressViewModelName;
import com.torvelio.app.ui.practice.PracticeProgressViewModelRef;
import com.torvelio.app.ui.practice.PracticeSwitches;
import com.torvelio.app.ui.practice.PracticeToggles;
import com.torvelio.app.ui.practice.PracticeViewModel;
import com.torvelio.app.ui.practice.PracticeViewModelName;
import com.torvelio.app.ui.practice.PracticeViewModelRef;
import com.torvelio.app.ui.practice.QuestionCollectionViewModel;
import com.torvelio.app.ui.practice.QuestionCollectionViewModelName;
import com.torvelio.app.ui.practice.QuestionCollectionViewModelRef;
import com.torvelio.app.ui.practice.QuestionSearchViewModel;
import com.torvelio.app.ui.practice.QuestionSearchViewModelName;
import com.torvelio.app.ui.practice.QuestionSearchViewModelRef;
import com.torvelio.app.ui.practice.mockexam.MistakeQuestionViewModelName;
import com.torvelio.app.ui.practice.mockexam.MistakeQuestionViewModelRef;
import com.torvelio.app.ui.practice.mockexam.MockExamActivity;
import com.torvelio.app.ui.practice.mockexam.MockExamAvailability;
import com.torvelio.app.ui.practice.mockexam.MockExamFeatures;
import com.torvelio.app.ui.practice.mockexam.MockExamGate;
import com.torvelio.app.ui.practice.mockexam.MockExamMistakeQuestionViewModel;
import com.torvelio.app.ui.practice.mockexam.MockExamSettingViewModel;
import com.torvelio.app.ui.practice.mockexam.MockExamSettingViewModelName;
import com.torvelio.app.ui.practice.mockexam.MockExamSettingViewModelRef;
import com.torvelio.app.ui.practice.mockexam.MockExamViewModel;
import com.torvelio.app.ui.practice.mockexam.MockExamViewModelName;
import com.torvelio.app.ui.practice.mockexam.MockExamViewModelRef;
import com.torvelio.app.ui.store.StoreActivity;
import com.torvelio.app.ui.store.StoreActivityViewModel;
import com.torvelio.app.ui.store.StoreFeatures;
import com.torvelio.app.ui.store.StoreViewModelName;
import com.torvelio.app.ui.store.StoreViewModelRef;
import com.google.common.collect.ImmutableMap;

import io.ktor.client.HttpClient;

import java.util.Map;

/**
 * Holds no state of its own and only groups the builder and scope implementations below; builder()
 * is where a new graph is started.
 */
public abstract class AppComponent {
  /**
   * Returns a new Builder on every call, so two calls lead to two independent graphs, each with
   * its own cached singletons.
   */
  public static Builder builder() {

    return new Builder();
  }

  public static final class Builder {
    /**
     * Public and mutable; stays null until appModule(...) is called, and build() refuses to
     * proceed while it is null.
     */
    public ApplicationContextModule appModule;

    public Builder() {
    }

    public Builder appModule(ApplicationContextModule appModule) {
      // checkNotNull throws NullPointerException right here when given null, so a bad argument
      // fails at the setter rather than later inside a binding.
      this.appModule = (ApplicationContextModule) Preconditions.checkNotNull(appModule);
      return this;
    }

    public ApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException when the setter was never called, so
      // a graph cannot exist without an application context to hand to the database, Bluetooth
      // manager and importer.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      // Each build() makes a new AppComponentImpl, so building twice gives two sets of cached
      // singletons (two HttpClients, two OfflineStores) rather than sharing one.
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Collects the one Activity an activity component needs and carries the application and retained
   * implementations, so the component it builds can read their cached providers.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called; build() checks it, and the value is then fixed in the
     * new ActivityCImpl.
     */
    public Activity activity;

    public ActivityCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here with NullPointerException instead of surfacing later when the
      // BillingManager is first built from it.
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityCBuilderBase build() {
      // Throws IllegalStateException when no activity was set. Each build() returns a new
      // ActivityCImpl, so the BillingManager cached inside belongs to that built component, not to
      // the Activity class.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity scope. Its only cached binding is the BillingManager built from its Activity. It also
   * supplies the view model key map and the builders that make view model components, and those
   * builders reach only the application and retained scopes.
   */
  public static final class ActivityCImpl extends ActivityCBuilderBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final Activity activity;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() passes it to the SwitchingProvider.
     */
    public final ActivityCImpl activityCImpl = this;

    /**
     * Null until initialize() runs in the constructor; after that it always holds a DoubleCheck
     * around SwitchingProvider id 0.
     */
    public Provider billingManagerProvider;

    public ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

      // Creating the provider builds nothing yet; the BillingManager waits for the first get(),
      // which reads the activity field assigned just above.
      initialize(activityParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final Activity activityParam) {
      // DoubleCheck memoizes with double-checked locking: the first get() runs case 0, and every
      // later get() on this component, including repeated VipPurchaseActivity injections, returns
      // the same BillingManager.
      this.billingManagerProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, activityRetainedCImpl, activityCImpl, 0));
    }

    /**
     * This and most inject methods below have empty bodies, so those activities receive no fields
     * from this component; only VipPurchaseActivity has work done during injection.
     */
    @Override
    public void injectActivity(MainActivity activity) {
    }

    @Override
    public void injectActivity(MockExamActivity activity) {
    }

    @Override
    public void injectActivity(LoginActivity activity) {
    }

    @Override
    public void injectMineActivity(MineActivity activity) {
    }

    @Override
    public void injectActivity(StoreActivity activity) {
    }

    @Override
    public void injectActivity(InviteActivity activity) {
    }

    @Override
    public void injectVipPurchaseActivity(VipPurchaseActivity activity) {
      // Delegates to the helper that sets the BillingManager; the returned instance is the same
      // object passed in, so it is ignored here.
      injectVipPurchaseActivity2(activity);
    }

    @Override
    public void injectTakeNormalPhotoActivity(TakeNormalPhotoActivity activity) {
    }

    @Override
    public void injectActivity(PracticeActivity activity) {
    }

    @Override
    public void injectMyFlashCardActivity(MyFlashCardActivity activity) {
    }

    @Override
    public Map getViewModelKeys() {
      // Rebuilds the map on each call, so every flag method in viewModelKeyMap() is called again
      // and the result reflects the flags at that moment. LazyClassKeyMap wraps the string-keyed
      // map so entries can be looked up by view model class.
      return LazyClassKeyMap.of(viewModelKeyMap());
    }

    // Maps each view model key to whether that view model is kept.
    public ImmutableMap viewModelKeyMap() {
      // The expected size matches the 26 put calls below and only presizes the builder. Guava's
      // build() throws IllegalArgumentException if two of these key fields hold equal values, so
      // adding a view model needs a distinct key.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(26);
      builder.put(BleReceiveViewModelName.viewModelClassName, Boolean.valueOf(BleReceiveFeatureFlags.isEnabled()));
      builder.put(BleShareViewModelName.viewModelClassName, Boolean.valueOf(BleShareFeatureFlags.isEnabled()));
      builder.put(SettingViewModelNameKey.keyName, Boolean.valueOf(SettingViewModelNameGate.isEnabled()));
      builder.put(FeedBackViewModelKey.viewModelName, Boolean.valueOf(FeedBackViewModelGate.isEnabled()));
      builder.put(EasyFlashViewModelName.viewModelClassName, Boolean.valueOf(EasyFlashFeatureFlags.isEnabled()));
      builder.put(FlashCardPracticeViewModelKey.viewModelKey, Boolean.valueOf(PracticeFeatureFlags.isEnabled()));
      builder.put(FlashCardSettingsViewModelName.viewModelClassName, Boolean.valueOf(FlashCardSettingsFeatureFlags.isEnabled()));
      builder.put(FlashCardViewModelKey.viewModelKey, Boolean.valueOf(FlashCardFeatureFlags.isEnabled()));
      builder.put(InviteViewModelName.viewModelClassName, Boolean.valueOf(InviteFeatureFlags.isEnabled()));
      builder.put(LoginScreenViewModelName.viewModelClassName, Boolean.valueOf(LoginFeatureFlags.isEnabled()));
      builder.put(LoginScreenClassName.className, Boolean.valueOf(LoginScreenFeatureFlags.isEnabled()));
      builder.put(MainViewModelName.viewModelClassName, Boolean.valueOf(MainFeatureFlags.isEnabled()));
      builder.put(MineViewModelKey.viewModelName, Boolean.valueOf(MineViewModelGate.isEnabled()));
      builder.put(MistakeQuestionViewModelRef.className, Boolean.valueOf(MockExamFeatures.isEnabled()));
      builder.put(MockExamSettingViewModelName.className, Boolean.valueOf(MockExamAvailability.isAvailable()));
      builder.put(MockExamViewModelName.className, Boolean.valueOf(MockExamGate.isAvailable()));
      builder.put(PlanViewModelKey.viewModelName, Boolean.valueOf(PlanViewModelGate.isEnabled()));
      builder.put(PracticeProgressViewModelRef.viewModelName, Boolean.valueOf(PracticeSwitches.isEnabled()));
      builder.put(PracticeViewModelRef.viewModelName, Boolean.valueOf(PracticeToggles.isEnabled()));
      builder.put(QuestionCollectionViewModelRef.viewModelName, Boolean.valueOf(PracticeGates.isEnabled()));
      builder.put(QuestionSearchViewModelRef.viewModelName, Boolean.valueOf(PracticeFlags.isEnabled()));
      builder.put(ResourceViewModelName.viewModelClassName, Boolean.valueOf(ResourceFeatureFlags.isEnabled()));
      builder.put(SettingViewModelKey.viewModelName, Boolean.valueOf(SettingViewModelGate.isEnabled()));
      builder.put(StoreViewModelName.className, Boolean.valueOf(StoreFeatures.isEnabled()));
      builder.put(UnregisterViewModelKey.viewModelName, Boolean.valueOf(UnregisterViewModelGate.isEnabled()));
      builder.put(VipPurchaseViewModelName.viewModelClassName, Boolean.valueOf(PurchaseFeatureFlags.isEnabled()));
      return builder.build();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key map with a new ViewModelCBuilder bound to the application and retained
      // implementations only. View models made through this factory can reach application
      // singletons but never this activity's BillingManager.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl));
    }

    /**
     * Sets the BillingManager through the VipPurchaseActivityFields helper using the cached
     * provider, so the activity sees the same instance on every injection through this component,
     * and returns the activity for chaining.
     */
    public final VipPurchaseActivity injectVipPurchaseActivity2(VipPurchaseActivity instance) {
      VipPurchaseActivityFields.setBillingManager(instance, (BillingManager) billingManagerProvider.get());
      return instance;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call. The builder caches nothing, so any shared objects come only
      // from the application scope it points to.
      return new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl);
    }

    // Creates the activity-scoped binding selected by id.
    public static final class SwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ActivityCImpl activityCImpl;

      /**
       * Fixed at construction. Only id 0 has a case, so any other value makes get() throw
       * AssertionError carrying that id.
       */
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Built from the Activity held by the enclosing component, so the manager is tied to
          // that Activity instance; DoubleCheck in initialize() keeps it to one per component.
          return BillingManagerProvider.provideBillingManager(activityCImpl.activity);

          // Reached only when an id has no case, which signals a mismatch between initialize() and
          // this switch rather than bad user input.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle that each view model component requires,
   * plus the application and retained implementations whose cached bindings the view models use.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle(...) is called; build() rejects the builder while it is null.
     */
    public SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle(...) is called; build() rejects the builder while it is null.
     */
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // checkNotNull throws NullPointerException on a null handle, so the requirement check in
      // build() only ever catches a handle that was never set.
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelCBuilderBase build() {
      // The checks run in this order, so when both values are missing the IllegalStateException
      // names SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() returns a new ViewModelCImpl with its own 26 providers; nothing is shared
      // between two built components except through the application scope.
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View model scope. Its providers are bare SwitchingProviders with no DoubleCheck, so each get()
   * constructs a new view model. The API helpers also build new API objects per call, while the
   * HttpClient, OfflineStore and other shared services come from the application component's
   * cached providers.
   */
  public static final class ViewModelCImpl extends ViewModelCBuilderBase {
    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set by a field initializer before the constructor body runs, so initialize() and
     * initialize2() can hand it to every SwitchingProvider.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * This and the provider fields below are null until initialize() or initialize2() sets them.
     * Each then holds a SwitchingProvider whose id selects the view model that its get() builds.
     */
    public Provider bleReceiveViewModelProvider;

    public Provider bleShareViewModelProvider;

    public Provider settingViewModelNameProvider;

    public Provider feedBackViewModelProvider;

    public Provider flashCardEasyFlashViewModelProvider;

    public Provider flashCardPracticeScreenViewModelProvider;

    public Provider flashCardSettingsViewModelProvider;

    public Provider flashCardViewModelProvider;

    public Provider inviteViewModelProvider;

    public Provider loginScreenViewModelProvider;

    public Provider loginScreenHolderProvider;

    public Provider mainViewModelProvider;

    public Provider mineViewModelProvider;

    public Provider mockExamMistakeQuestionViewModelProvider;

    public Provider mockExamSettingViewModelProvider;

    public Provider mockExamViewModelProvider;

    public Provider planViewModelProvider;

    public Provider practiceProgressViewModelProvider;

    public Provider practiceViewModelProvider;

    public Provider questionCollectionViewModelProvider;

    public Provider questionSearchViewModelProvider;

    public Provider resourceViewModelProvider;

    public Provider settingViewModelProvider;

    public Provider storeActivityViewModelProvider;

    public Provider unregisterViewModelProvider;

    public Provider vipPurchaseViewModelProvider;

    public ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // initialize sets ids 0 to 24 and initialize2 sets id 25. Both must run before getHiltViewModelMap() or
      // viewModelProviderMap() is called, because ImmutableMap.Builder.put throws
      // NullPointerException on a null provider.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each id here must match the case in SwitchingProvider.get() that builds the intended view
      // model; for example id 0 reaches case 0, which builds a BleReceiveViewModel. Changing an id
      // alone swaps which object the key's provider returns.
      this.bleReceiveViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.bleShareViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.settingViewModelNameProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.feedBackViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.flashCardEasyFlashViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.flashCardPracticeScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.flashCardSettingsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.flashCardViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.inviteViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.loginScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginScreenHolderProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mainViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mineViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mockExamMistakeQuestionViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mockExamSettingViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.mockExamViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.planViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.practiceProgressViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.practiceViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.questionCollectionViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.questionSearchViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.resourceViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.settingViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.storeActivityViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.unregisterViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    public final void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 25 reaches the last case, which builds a VipPurchaseViewModel from a new PaymentApi and
      // UserApi.
      this.vipPurchaseViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 25);
    }

    public InvitedApi invitedApi() {
      // Each call constructs a new InvitedApi around the single cached HttpClient, so two view
      // models receive distinct API objects that share one client.
      return new InvitedApi((HttpClient) appComponentImpl.httpClient.get());
    }

    public LoginApi loginApi() {
      // A new LoginApi per call, sharing the cached HttpClient with every other API object in this
      // graph.
      return new LoginApi((HttpClient) appComponentImpl.httpClient.get());
    }

    public OpenApi openApi() {
      return new OpenApi((HttpClient) appComponentImpl.httpClient.get());
    }

    public PaymentApi paymentApi() {
      return new PaymentApi((HttpClient) appComponentImpl.httpClient.get());
    }

    public PointApi pointApi() {
      return new PointApi((HttpClient) appComponentImpl.httpClient.get());
    }

    public CollectionApi collectionApi() {
      // Besides the shared client this also pulls the cached OfflineStore. If no one has asked for
      // it yet, this first call triggers the OfflineStore build, which in turn opens the database
      // and its three DAOs.
      return new CollectionApi((HttpClient) appComponentImpl.httpClient.get(), (OfflineStore) appComponentImpl.offlineStore.get());
    }

    public FlashCardApi flashCardApi() {
      // A new FlashCardApi per call; the four flash card view models each get their own instance
      // but share the HttpClient and OfflineStore.
      return new FlashCardApi((HttpClient) appComponentImpl.httpClient.get(), (OfflineStore) appComponentImpl.offlineStore.get());
    }

    public QuestionApi questionApi() {
      // A new QuestionApi per call, paired with the cached HttpClient and OfflineStore;
      // MockExamApi, by contrast, is a cached application-scope binding.
      return new QuestionApi((HttpClient) appComponentImpl.httpClient.get(), (OfflineStore) appComponentImpl.offlineStore.get());
    }

    public SystemApi systemApi() {
      return new SystemApi((HttpClient) appComponentImpl.httpClient.get());
    }

    public UserApi userApi() {
      return new UserApi((HttpClient) appComponentImpl.httpClient.get());
    }

    @Override
    public Map getHiltViewModelMap() {
      // Rebuilds the string-keyed map on each call and wraps it for lookup by view model class.
      // All 26 provider fields are already set by the constructor, so none of the values here is
      // null.
      return LazyClassKeyMap.of(viewModelProviderMap());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Always empty, so no view model in this component is created through an assisted factory.
      return ImmutableMap.of();
    }

    // Maps each view model key to the provider that creates it.
    public ImmutableMap viewModelProviderMap() {
      // Presized for the 26 entries below. As with the key map, Guava's build() throws
      // IllegalArgumentException on a repeated key, and a view model only resolves if its class
      // name appears as a key here.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(26);
      builder.put(BleReceiveViewModelNameCopy.viewModelClassName, bleReceiveViewModelProvider);
      builder.put(BleShareViewModelNameCopy.viewModelClassName, bleShareViewModelProvider);
      builder.put(SettingViewModelNameCopy.keyName, settingViewModelNameProvider);
      builder.put(FeedBackViewModelTag.viewModelName, feedBackViewModelProvider);
      builder.put(EasyFlashViewModelKey.viewModelKey, flashCardEasyFlashViewModelProvider);
      builder.put(FlashCardPracticeViewModelName.viewModelClassName, flashCardPracticeScreenViewModelProvider);
      builder.put(FlashCardSettingsViewModelNameCopy.viewModelClassName, flashCardSettingsViewModelProvider);
      builder.put(FlashCardViewModelName.viewModelClassName, flashCardViewModelProvider);
      builder.put(InviteViewModelNameCopy.viewModelClassName, inviteViewModelProvider);
      builder.put(LoginScreenViewModelNameCopy.viewModelClassName, loginScreenViewModelProvider);
      builder.put(LoginScreenClassNameCopy.className, loginScreenHolderProvider);
      builder.put(MainViewModelNameCopy.viewModelClassName, mainViewModelProvider);
      builder.put(MineViewModelTag.viewModelName, mineViewModelProvider);
      builder.put(MistakeQuestionViewModelName.className, mockExamMistakeQuestionViewModelProvider);
      builder.put(MockExamSettingViewModelRef.className, mockExamSettingViewModelProvider);
      builder.put(MockExamViewModelRef.className, mockExamViewModelProvider);
      builder.put(PlanViewModelTag.viewModelName, planViewModelProvider);
      builder.put(PracticeProgressViewModelName.viewModelName, practiceProgressViewModelProvider);
      builder.put(PracticeViewModelName.viewModelName, practiceViewModelProvider);
      builder.put(QuestionCollectionViewModelName.viewModelName, questionCollectionViewModelProvider);
      builder.put(QuestionSearchViewModelName.viewModelName, questionSearchViewModelProvider);
      builder.put(ResourceViewModelNameCopy.viewModelClassName, resourceViewModelProvider);
      builder.put(SettingViewModelTag.viewModelName, settingViewModelProvider);
      builder.put(StoreViewModelRef.className, storeActivityViewModelProvider);
      builder.put(UnregisterViewModelTag.viewModelName, unregisterViewModelProvider);
      builder.put(VipPurchaseViewModelKey.viewModelKey, vipPurchaseViewModelProvider);
      return builder.build();
    }

    // Creates the view model selected by id.
    public static final class SwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. Ids 0 through 25 have cases; any other value makes get() throw
       * AssertionError.
       */
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Both Bluetooth view models (this one and case 1) read the same cached BleShareManager
          // and OfflineStore, so state held in those objects is visible to both.
          return new BleReceiveViewModel((BleShareManager) appComponentImpl.bleShareManager.get(), (OfflineStore) appComponentImpl.offlineStore.get());

          case 1:
          return new BleShareViewModel((BleShareManager) appComponentImpl.bleShareManager.get(), (OfflineStore) appComponentImpl.offlineStore.get());

          case 2:
          // Reads the cached ReminderSettingsStore, so every instance built here shares one store.
          return new ReminderSettingsViewModel((ReminderSettingsStore) appComponentImpl.reminderSettingsStore.get());

          case 3:
          // systemApi() builds a fresh SystemApi, so this view model's API object is not shared
          // with SettingViewModel or MineViewModel.
          return new FeedBackViewModel(viewModelCImpl.systemApi());

          case 4:
          return new FlashCardEasyFlashViewModel(viewModelCImpl.flashCardApi(), (FlashCardDataRepository) appComponentImpl.flashCardDataRepository.get(), (OfflineStore) appComponentImpl.offlineStore.get());

          case 5:
          // studyStatsDao() is called per construction and asks the DAO provider again against the
          // one cached database.
          return new FlashCardPracticeScreenViewModel(viewModelCImpl.flashCardApi(), (FlashCardDataRepository) appComponentImpl.flashCardDataRepository.get(), appComponentImpl.studyStatsDao(), (OfflineStore) appComponentImpl.offlineStore.get());

          case 6:
          return new FlashCardSettingsViewModel((FlashcardSettingsStore) appComponentImpl.flashcardSettingsStore.get(), viewModelCImpl.flashCardApi(), appComponentImpl.studyStatsDao());

          case 7:
          // Takes seven dependencies. The two DAOs and two APIs are obtained fresh for this
          // construction, while the repository, settings store and OfflineStore are the
          // application-wide cached instances.
          return new FlashCardViewModel(appComponentImpl.recentlyStudiedDao(), viewModelCImpl.flashCardApi(), viewModelCImpl.collectionApi(), (FlashCardDataRepository) appComponentImpl.flashCardDataRepository.get(), (FlashcardSettingsStore) appComponentImpl.flashcardSettingsStore.get(), appComponentImpl.studyStatsDao(), (OfflineStore) appComponentImpl.offlineStore.get());

          case 8:
          return new InviteViewModel(viewModelCImpl.invitedApi());

          case 9:
          return new LoginScreenViewModel(viewModelCImpl.loginApi(), viewModelCImpl.systemApi());

          case 10:
          // v (the login screen holder), PlanViewModel and PracticeProgressViewModel take no dependencies.
          return new v();

          case 11:
          // The LocalExcelImporter is the cached application instance, built on first use from the
          // application context and the shared OfflineStore.
          return new MainViewModel(appComponentImpl.recentlyStudiedDao(), viewModelCImpl.userApi(), viewModelCImpl.collectionApi(), viewModelCImpl.pointApi(), (LocalExcelImporter) appComponentImpl.localExcelImporter.get());

          case 12:
          return new MineViewModel(viewModelCImpl.systemApi(), viewModelCImpl.userApi());

          case 13:
          // MockExamApi comes from the cached application provider, so all mock exam view models
          // share one, while questionApi() gives each its own QuestionApi.
          return new MockExamMistakeQuestionViewModel((MockExamApi) appComponentImpl.mockExamApi.get(), viewModelCImpl.questionApi());

          case 14:
          return new MockExamSettingViewModel((MockExamApi) appComponentImpl.mockExamApi.get());

          case 15:
          return new MockExamViewModel((MockExamApi) appComponentImpl.mockExamApi.get(), viewModelCImpl.questionApi());

          case 16:
          return new PlanViewModel();

          case 17:
          return new PracticeProgressViewModel();

          case 18:
          // Gathers six dependencies, two DAOs from the cached database and four freshly built API
          // objects, in the order the constructor lists them.
          return new PracticeViewModel(appComponentImpl.recentlyStudiedDao(), appComponentImpl.reminderSettingsDao(), viewModelCImpl.collectionApi(), viewModelCImpl.questionApi(), viewModelCImpl.userApi(), viewModelCImpl.openApi());

          case 19:
          return new QuestionCollectionViewModel(viewModelCImpl.questionApi());

          case 20:
          return new QuestionSearchViewModel(viewModelCImpl.questionApi());

          case 21:
          // The ResourceDataRepository is cached at application scope and wraps the same
          // OfflineStore the flash card repository uses.
          return new ResourceViewModel((ResourceDataRepository) appComponentImpl.resourceDataRepository.get(), appComponentImpl.recentlyStudiedDao());

          case 22:
          return new SettingViewModel(viewModelCImpl.systemApi());

          case 23:
          return new StoreActivityViewModel(viewModelCImpl.pointApi());

          case 24:
          return new UnregisterViewModel(viewModelCImpl.userApi());

          case 25:
          // Payment and user APIs are both new objects built around the shared HttpClient.
          return new VipPurchaseViewModel(viewModelCImpl.paymentApi(), viewModelCImpl.userApi());

          // Reached only when an id set in initialize() or initialize2() has no matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandleHolder required before a retained component can be built.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here with NullPointerException.
      this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedCBase build() {
      // Throws IllegalStateException when no holder was set. Each build() yields a new retained
      // component with its own lifecycle object.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Middle scope between application and activity. It caches one ActivityRetainedLifecycle and
   * creates the builders for activity components, which all point back to this instance.
   */
  public static final class ActivityRetainedCImpl extends ActivityRetainedCBase {
    public final AppComponentImpl appComponentImpl;

    /**
     * Set before the constructor body runs, so initialize() and activityComponentBuilder() can
     * pass it on.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public Provider lifecycleProvider;

    public ActivityRetainedCImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandleHolder savedStateHandleParam) {
      // DoubleCheck makes getActivityRetainedLifecycle() return the same lifecycle object on every
      // call for this component.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call. Every activity component built from it shares this retained
      // component and the application component above it.
      return new ActivityCBuilder(appComponentImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through case 0; later calls return the cached one.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    // Creates the retained-scope binding selected by id.
    public static final class SwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Only id 0 has a case; other values make get() throw AssertionError.
       */
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Delegates to the Hilt lifecycle module's factory method; DoubleCheck around this
          // provider keeps the result to one per retained component.
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root scope. It holds 13 cached providers for the database, DAOs, stores, repositories, network
   * client and other shared services, and builds retained components on request.
   */
  public static final class AppComponentImpl extends ApplicationComponent {
    public final ApplicationContextModule appModule;

    /**
     * Set by a field initializer before initialize() runs, so every SwitchingProvider receives a
     * non-null reference to this component.
     */
    public final AppComponentImpl appComponentImpl = this;

    /**
     * One database per application component. The three DAO providers and the three DAO helper
     * methods all read it through this field.
     */
    public Provider userDataBase;

    public Provider studyCardDaoProvider;

    public Provider studyProgressDaoProvider;

    public Provider flashCardDaoProvider;

    /**
     * The most widely shared binding: the application object, both repositories, the importer,
     * MockExamApi and several view models all receive this one instance.
     */
    public Provider offlineStore;

    public Provider bleShareManager;

    public Provider reminderSettingsStore;

    /**
     * One HTTP client per application component; every API object built in any scope wraps this
     * same instance.
     */
    public Provider httpClient;

    public Provider flashCardDataRepository;

    public Provider flashcardSettingsStore;

    public Provider localExcelImporter;

    public Provider mockExamApi;

    public Provider resourceDataRepository;

    public AppComponentImpl(ApplicationContextModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule appModuleParam) {
      // Field order here differs from id order, and only the id chooses the case. Nothing is built
      // yet, but all 13 fields must be assigned before the first get(), because cases read sibling
      // fields, such as OfflineStore reading the three DAO providers.
      this.userDataBase = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 2));
      this.studyCardDaoProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 1));
      this.studyProgressDaoProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 3));
      this.flashCardDaoProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 4));
      // Trace of the first offlineStore.get(): case 0 calls studyCardDaoProvider.get(), which runs
      // case 1 and calls userDataBase.get(), which runs case 2 and builds the database. Cases 3
      // and 4 then reuse the cached database, and the finished OfflineStore is cached for all
      // later callers.
      this.offlineStore = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 0));
      this.bleShareManager = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 5));
      this.reminderSettingsStore = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 6));
      this.httpClient = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 7));
      this.flashCardDataRepository = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 8));
      this.flashcardSettingsStore = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 9));
      this.localExcelImporter = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 10));
      this.mockExamApi = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 11));
      this.resourceDataRepository = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, 12));
    }

    public final GlobalApplication injectGlobalApplication2(GlobalApplication instance) {
      // Hands the application object the same cached OfflineStore that view models and
      // repositories receive, so they all work on one instance.
      GlobalApplication_MembersInjector.injectOfflineStore(instance, (OfflineStore) offlineStore.get());
      return instance;
    }

    @Override
    public void injectGlobalApplication(GlobalApplication application) {
      // Delegates to the helper; its returned instance is the same object passed in and is
      // ignored.
      injectGlobalApplication2(application);
    }

    public ReminderSettingsDao reminderSettingsDao() {
      // Not cached here: each call asks the DAO provider again, passing the one cached database.
      // The same holds for the two methods below.
      return ReminderSettingsDaoProvider.provideReminderSettingsDao((UserDataBase) userDataBase.get());
    }

    public StudyStatsDao studyStatsDao() {
      return StudyStatsDaoProvider.provideStudyStatsDao((UserDataBase) userDataBase.get());
    }

    public RecentlyStudiedDao recentlyStudiedDao() {
      return RecentlyStudiedDaoProvider.provideRecentlyStudiedDao((UserDataBase) userDataBase.get());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new retained builder on each call; every retained component built from it shares this
      // application component's singletons.
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    // Creates the application-scoped binding selected by id.
    public static final class SwitchingProvider implements Provider {
      public final AppComponentImpl appComponentImpl;

      /**
       * Fixed at construction; ids 0 through 12 have cases, and anything else makes get() throw
       * AssertionError.
       */
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Needs the application context from the module plus the three cached DAOs. Asking for
          // them here is what can trigger the database build on first use.
          return new OfflineStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), (StudyCardDao) appComponentImpl.studyCardDaoProvider.get(), (StudyProgressDao) appComponentImpl.studyProgressDaoProvider.get(), (FlashCardDao) appComponentImpl.flashCardDaoProvider.get());

          case 1:
          return StudyCardDaoProvider.provideStudyCardDao((UserDataBase) appComponentImpl.userDataBase.get());

          case 2:
          // Built from the application context only; DoubleCheck on userDataBase ensures this case
          // runs at most once per component.
          return UserDataBaseProvider.provideUserDataBase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 3:
          return StudyProgressDaoProvider.provideStudyProgressDao((UserDataBase) appComponentImpl.userDataBase.get());

          case 4:
          return FlashCardDaoProvider.provideFlashCardDao((UserDataBase) appComponentImpl.userDataBase.get());

          case 5:
          // Built from the application context; both Bluetooth view models later share this single
          // manager.
          return new BleShareManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 6:
          // Takes no dependencies. The flashcard settings store in case 9 is built the same way.
          return new ReminderSettingsStore();

          case 7:
          // The Ktor client comes from KtorClientProvider once, on the first request for any API
          // object, and is reused afterwards.
          return KtorClientProvider.provideHttpClient();

          case 8:
          // Wraps the shared OfflineStore, so asking for the repository first also triggers the
          // OfflineStore and database chain if it has not run yet.
          return new FlashCardDataRepository((OfflineStore) appComponentImpl.offlineStore.get());

          case 9:
          return new FlashcardSettingsStore();

          case 10:
          return new LocalExcelImporter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), (OfflineStore) appComponentImpl.offlineStore.get());

          case 11:
          // Unlike the per-call API helpers, this API object is cached, and it holds the shared
          // client and OfflineStore for the component's whole lifetime.
          return new MockExamApi((HttpClient) appComponentImpl.httpClient.get(), (OfflineStore) appComponentImpl.offlineStore.get());

          case 12:
          return new ResourceDataRepository((OfflineStore) appComponentImpl.offlineStore.get());

          // Reached only if a SwitchingProvider was given an id missing from this switch.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
