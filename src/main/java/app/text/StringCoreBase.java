/*
 * Declares an abstract subclass of BaseStringUtils that adds no members.
 */
package app.text;

public abstract class StringCoreBase extends BaseStringUtils {}
