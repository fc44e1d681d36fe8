package app.text;

import base.ResourceUtil;

/**
 * Empty base; adds no members to ResourceUtil.
 */
public abstract class BaseStringUtils extends ResourceUtil {}
