/*
 * Final class with no members of its own; everything comes from WorkerBase.
 */
package com.google.android.gms.internal.base;

import support.WorkerBase;

public final class zak extends WorkerBase {}
