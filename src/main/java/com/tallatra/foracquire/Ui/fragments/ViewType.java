/*
 * Lists three display modes: List, Grid and Map.
 */
package com.tallatra.foracquire.Ui.fragments;

public enum ViewType {
    List, Grid, Map
}
