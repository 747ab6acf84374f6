/* Stand-in for the Wear OS data layer of Google Play services, which cannot run here. */
package com.google.android.gms.common;

/** Why a connection failed; the in-process data layer never fails to connect. */
public class ConnectionResult {
}
