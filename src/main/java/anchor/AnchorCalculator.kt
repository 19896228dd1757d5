/*
 * Converts an anchor given as fractions of a main view's size into an anchor for a second view of
 * curWidth by curHeight, placed right of, left of, above or below the main view. Each method
 * scales the fractions to pixels, adds a fixed padding, and divides by the second view's size, so
 * results are in units of that view. The methods are independent and need no call order.
 */
package anchor

class AnchorCalculator {
    companion object {
        /**
         * Gaps added to the offsets. Only the top gap is nonzero, so a view placed above sits 4
         * units further away.
         */
        private const val LEFT_PADDING = 0F
        private const val RIGHT_PADDING = 0F
        private const val TOP_PADDING = 4F
        private const val BOTTOM_PADDING = 0F

        fun calcRightAnchor(
            mainAnchor: AnchorPoint,
            mainWidth: Int,
            mainHeight: Int,
            curWidth: Int,
            curHeight: Int
        ): AnchorPoint {
            var result = AnchorPoint()
            // Coordinates outside [0,1] return a new default AnchorPoint instead of a computed
            // one. Every method repeats this check.
            if (mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            ) {
                return result
            }
            val subAnchor = AnchorPoint()
            val xAnchorLen = mainAnchor.x * mainWidth + RIGHT_PADDING
            val yAnchorLen = mainAnchor.y * mainHeight
            // Example: mainAnchor (0.5, 0.5), main 200x100 and current 50x20 give x = 1 + 100/50 =
            // 3 and y = 0.5 + (50 - 20)/20 = 2.
            subAnchor.x = (1 + (xAnchorLen) / curWidth)
            subAnchor.y = (mainAnchor.y + (yAnchorLen - curHeight) / curHeight)
            return subAnchor
        }

        fun calcLeftAnchor(
            mainAnchor: AnchorPoint,
            mainWidth: Int,
            mainHeight: Int,
            curWidth: Int,
            curHeight: Int
        ): AnchorPoint {
            var result = AnchorPoint()
            if (mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            ) {
                return result
            }
            val subAnchor = AnchorPoint()
            val xAnchorLen = (mainWidth - mainAnchor.x * mainWidth + LEFT_PADDING)
            val yAnchorLen = (mainAnchor.y * mainHeight)

            // Example: mainAnchor.x 0.25, mainWidth 200 and curWidth 50 give -(150)/50 = -3. The
            // division is floating point, so a zero curWidth gives infinity or NaN instead of
            // throwing.
            subAnchor.x = -(xAnchorLen) / curWidth
            subAnchor.y = (mainAnchor.y + (yAnchorLen - curHeight) / curHeight)

            return subAnchor
        }

        fun calcTopAnchor(
            mainAnchor: AnchorPoint,
            mainWidth: Int,
            mainHeight: Int,
            curWidth: Int,
            curHeight: Int
        ): AnchorPoint {
            var result = AnchorPoint()
            if (mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            ) {
                return result
            }
            val subAnchor = AnchorPoint()
            val xAnchorLen = mainAnchor.x * mainWidth
            val yAnchorLen = (mainHeight - mainAnchor.y * mainHeight + TOP_PADDING)

            subAnchor.x = (mainAnchor.x)
            // Example: mainAnchor.y 0.5, mainHeight 100 and curHeight 20 give -(50 + 4)/20 = -2.7.
            subAnchor.y = -(yAnchorLen) / curHeight

            return subAnchor
        }

        fun calcBottomAnchor(
            mainAnchor: AnchorPoint,
            mainWidth: Int,
            mainHeight: Int,
            curWidth: Int,
            curHeight: Int
        ): AnchorPoint {
            var result = AnchorPoint()
            if (mainAnchor.x > 1 || mainAnchor.x < 0 ||
                mainAnchor.y > 1 || mainAnchor.y < 0
            ) {
                return result
            }
            val subAnchor = AnchorPoint()
            val xAnchorLen = mainAnchor.x * mainWidth
            val yAnchorLen = (mainAnchor.y * mainHeight + BOTTOM_PADDING)

            subAnchor.x = (mainAnchor.x)
            // Example: mainAnchor.y 0.5, mainHeight 100 and curHeight 20 give 1 + 50/20 = 3.5.
            subAnchor.y = (1 + ((yAnchorLen) / curHeight))

            return subAnchor
        }
    }
}
