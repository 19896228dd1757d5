package mu

/** What a [WidgetFactory] creates. */
interface Widget
