package gh

/**
 * The driver's message-notice switch.
 */
class NoticeConfig private constructor() {

    @Volatile
    var isNoticeOn: Boolean = false

    companion object {
        @JvmStatic
        val instance = NoticeConfig()
    }
}
