// Stand-in for Google Play services: only the type the app names.
package com.google.android.gms.common;

public class ConnectionResult {
}
