/*
 * Lists five ad kinds; their declaration order fixes each constant's ordinal.
 */
package com.tallatra.foracquire.Ui.fragments;

public enum AdType {
    Sell,
    Fund,
    Partner,
    Innovate,
    Business
}
