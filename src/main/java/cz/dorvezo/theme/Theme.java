package cz.dorvezo.theme;

/**
 * The app's visual theme, handed to the Injector.
 */
public class Theme {
}
