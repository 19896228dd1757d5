/*
 * Models for the assistant's survey and dialogue endpoints; all responses extend BaseNetResponse,
 * and only AiSurveyResponse adds a field. The survey classes implement Serializable, so
 * AiSurveyData and its options can be put as Serializable extras whole.
 */
package com.didi.sdk.business.core.ai_assistant.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The satisfaction survey the server asks to show after a dialogue. */
class AiSurveyData : Serializable {
    @SerializedName("title") var title: String? = null
    @SerializedName("exit_text") var exitText: String? = null
    @SerializedName("options") var options: List<AiSurveyOption>? = null
}

/** One answer of the survey: its icon and title, and the text reported when picked. */
class AiSurveyOption : Serializable {
    @SerializedName("icon_url") var iconUrl: String? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("subtitle") var subtitle: String? = null
    @SerializedName("text") var text: String? = null
}

/** The answer of dSessionSurveyTrigger: the survey to show, none when there is nothing to ask. */
class AiSurveyResponse : BaseNetResponse() {
    /**
     * Stays null when the answer has no data key or a JSON null there.
     */
    @SerializedName("data") var data: AiSurveyData? = null
}

/** The answer of dSessionDialogueHistoryList. */
class AiHistoryResponse : BaseNetResponse()

/** The answer of dSessionRecommend. */
class AiRecommendResponse : BaseNetResponse()

/** The answer of dSessionDialogueFeedback. */
class AiFeedbackResponse : BaseNetResponse()
