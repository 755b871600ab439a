package basic.event;

/**
 * Posted on EventBus when the theme changes; StateController listens for it. Has no fields.
 */
public class ThemeChangedEvent {
}
