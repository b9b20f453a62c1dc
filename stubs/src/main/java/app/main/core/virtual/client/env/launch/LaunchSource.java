// Stand-in for the sandbox engine's launch-source tags.
package app.main.core.virtual.client.env.launch;

public class LaunchSource {
    public enum Source {
        ADocker
    }
}
