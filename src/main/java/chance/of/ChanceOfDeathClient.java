/*
 * Client entry point whose initializer does nothing, so no client-side setup runs.
 */
package chance.of;

import net.fabricmc.api.ClientModInitializer;

public class ChanceOfDeathClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
