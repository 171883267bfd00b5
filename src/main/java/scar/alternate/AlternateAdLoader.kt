package scar.alternate

import android.content.Context
import com.google.android.gms.ads.query.QueryInfo
import gma.events.ErrorHandler
import scar.AdQueryLoader
import scar.core.AdLoaderCallback

/** An interstitial loaded through the alternate SCAR path. */
abstract class AlternateAdLoader(
    context: Context?,
    adLoaderCallback: AdLoaderCallback?,
    queryInfo: QueryInfo?,
    errorHandler: ErrorHandler?
) : AdQueryLoader(context, adLoaderCallback, queryInfo, errorHandler)
