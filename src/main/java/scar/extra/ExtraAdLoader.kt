package scar.extra

import android.content.Context
import com.google.android.gms.ads.query.QueryInfo
import gma.events.ErrorHandler
import scar.AdQueryLoader
import scar.core.AdLoaderCallback

/** An ad of another format loaded through SCAR. */
abstract class ExtraAdLoader(
    context: Context?,
    adLoaderCallback: AdLoaderCallback?,
    queryInfo: QueryInfo?,
    errorHandler: ErrorHandler?
) : AdQueryLoader(context, adLoaderCallback, queryInfo, errorHandler)
