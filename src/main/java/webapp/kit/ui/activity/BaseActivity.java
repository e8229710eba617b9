/*
 * Subclass of h that adds no members of its own.
 */
package webapp.kit.ui.activity;

import b.b.c.h;

public class BaseActivity extends h
{
}
