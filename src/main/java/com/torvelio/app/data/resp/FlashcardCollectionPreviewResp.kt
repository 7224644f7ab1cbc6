/*
 * Models a collection preview; decoding requires info, while missing cards become null.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class FlashcardCollectionPreviewResp(val info: FlashcardInfoBean,
                                          val cards: Array<PreviewBean>?=null)
