package scar.rewarded

import android.content.Context
import com.google.android.gms.ads.query.QueryInfo
import gma.events.ErrorHandler
import scar.AdQueryLoader
import scar.core.AdLoaderCallback

/** A rewarded ad loaded through SCAR. */
abstract class ScarRewardedLoader(
    context: Context?,
    adLoaderCallback: AdLoaderCallback?,
    queryInfo: QueryInfo?,
    errorHandler: ErrorHandler?
) : AdQueryLoader(context, adLoaderCallback, queryInfo, errorHandler)
