package com.peltelin.driver.home.component.mainview.widgets.title

/** The home title bar's messages. */
class HomeV2TitleView {
    /** Posted on the event bus when the personal centre closed; [refresh] asks the title to reload. */
    data class TitleMsg(val refresh: Boolean)
}
