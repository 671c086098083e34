package cz.dorvezo.util;

public class CloudIdHelpers {

    /**
     * Something that takes the cloud id, handed to the Injector.
     */
    public interface CloudIdConsumer {
    }
}
