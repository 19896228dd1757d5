/*
 * Hands the nullable cards list and page URL to the view's updateCards call unchanged.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.refreshCardsFirst(pageUrl: String, homeJinGangView: HomeJinGangView, cards: List<HomeRecommendCardsIcons>?) {
    homeJinGangView.updateCards(cards, pageUrl)
}
