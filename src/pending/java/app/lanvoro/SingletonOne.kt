package app.lanvoro

import com.google.android.gms.internal.cast.zzpx

/**
 * The type of objects which have only one instance.
 */
public object SingletonOne: zzpx
