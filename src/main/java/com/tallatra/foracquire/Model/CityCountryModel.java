package com.tallatra.foracquire.Model;

import java.io.Serializable;

/**
 * Type of the country and third-level choice callbacks; no caller reads a member of it.
 */
public class CityCountryModel implements Serializable {
}
