package feature;

import server.WPProcessor;

/**
 * Optional feature that supplies a data-provider processor for every server built by
 * WhisperLinkUtil.createProcessor; the processor may be null.
 */
public interface DataProviderFeature {
    WPProcessor getProcessor();
}
