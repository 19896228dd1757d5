/*
 * One callback per link, so a dialog can send each link to its own page.
 */
package com.peltelin.driver.ui;

/**
 * Told when a link of a consent dialog is tapped: the agreement link or the privacy policy link.
 */
public interface LinkListener {
    void onLinkClick();

    void onPrivacyLinkClick();
}
