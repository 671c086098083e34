package cz.dorvezo.forms.action;

/**
 * An action of a form, handed to the Injector.
 */
public class Action {
}
