package com.prilania.jdo;

/**
 * Drawer row type. The drawer lists PrilaniaMenuJdo entries, so this holds nothing.
 */
public class NavDrawerItem {
}
