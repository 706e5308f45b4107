package com.tallatra.foracquire.Model;

import java.io.Serializable;

/**
 * Type of MainActivity.appSettingModel; no app-settings endpoint fills it.
 */
public class ContactModel implements Serializable {
}
