package com.google.android.ump;

/** Stand-in for the ads consent platform (an ad service, not served here): a form error. */
public class FormError {
}
