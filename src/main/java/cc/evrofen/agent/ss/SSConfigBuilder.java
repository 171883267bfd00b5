package cc.evrofen.agent.ss;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;

import java.net.URI;

import org.json.JSONObject;

/** Sets up the device and writes the sslocal config of a node URI. */
public interface SSConfigBuilder {
    void configureBuilder(VpnService.Builder builder, VpnConfig config, URI uri, VpnRuntimeInfo runtime);

    JSONObject buildLocalConfig(VpnConfig config, URI uri, ParcelFileDescriptor tunFd, VpnRuntimeInfo runtime);

    void updateRuntimeInfo(VpnRuntimeInfo runtime);
}
