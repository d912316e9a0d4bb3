package deps;

/** What a container hands to a kind-8 dispatcher. */
public class Dependency {
}
