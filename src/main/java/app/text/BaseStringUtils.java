/*
 * Empty abstract class that adds nothing to ResourceUtil, acting only as a base.
 */
package app.text;

import util.ResourceUtil;

public abstract class BaseStringUtils extends ResourceUtil {}
