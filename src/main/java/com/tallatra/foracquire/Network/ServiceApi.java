/*
 * An interface in the network package that declares no members.
 */
package com.tallatra.foracquire.Network;

public interface ServiceApi {
}
