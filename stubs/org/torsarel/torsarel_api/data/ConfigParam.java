// Stand-in for torsarel_api's config entry (a mod no registry serves), written from the calls in Config.java.
package org.torsarel.torsarel_api.data;

public record ConfigParam(Class<?> type, String description, Object defaultValue, Integer min, Integer max) {
}
