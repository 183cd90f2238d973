/*
 * Sent as the contactSelector extra: the dialer's previous button sends Last, next sends First.
 */
package com.BrameTec.EasyCallLauncher.Contacts;

/**
 * Which enabled contact ContactActivity opens at.
 */
public enum ContactSelector {
    First, Last
}
