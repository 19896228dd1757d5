/*
 * Same forwarding as refreshCardsFirst: nullable cards and the page URL go unchanged to
 * updateCards.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.refreshCardsSecond(pageUrl: String, homeJinGangView: HomeJinGangView, cards: List<HomeRecommendCardsIcons>?) {
    homeJinGangView.updateCards(cards, pageUrl)
}
