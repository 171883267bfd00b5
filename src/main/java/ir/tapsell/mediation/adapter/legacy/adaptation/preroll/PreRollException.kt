/*
 * Gathers the legacy pre-roll failures as exception types. Each message names the legacy network
 * and the pre-roll ad type, and each includes the offending id. `AdNotFound` reuses the shared
 * `AdNotFoundException` instead of building its own message.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

internal object PreRollException {

    /**
     * The message cites the show error stage and reports that no loader exists for the id.
     */
    class AdLoaderNotFound(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
            "AdLoader ${ErrorStage.SHOW} was requested, but no AdLoader was found " +
            "with the provided id: $id.",
    )

    class AdNotFound(id: String) : AdNotFoundException(AdNetwork.Name.Legacy, AdType.PRE_ROLL, id)

    /**
     * Covers a player view whose player exists but is not an `ExoPlayer`. A null player is covered
     * by `UndefinedPlayerRequestError`.
     */
    class ExoPlayerCastError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
            "ad ${ErrorStage.SHOW} was request, but androidx.media3.ui.PlayerView.player " +
            "should be instance of androidx.media3.exoplayer.ExoPlayer. " +
            "provided id: $id",
    )

    class PlayerViewCastError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
            "ad was request, but playerView should be instance of androidx.media3.ui.PlayerView. " +
            "provided id: $id",
    )

    class UndefinedPlayerRequestError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
            "ad was request, but androidx.media3.ui.PlayerView.player is null. " +
            "provided id: $id",
    )
}
