package stubserver;

/**
 * Stand-in for the app's backend: one area's endpoints. Each area has one class implementing this,
 * listed in {@link StubServer#APIS}.
 */
public interface Api {

    /** Registers this area's handlers, e.g. {@code routes.main("goods/detail", req -> ...)}. */
    void register(Routes routes);
}
