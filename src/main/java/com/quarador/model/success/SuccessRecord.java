package com.quarador.model.success;

/**
 * A row of the {@code success} table: one location fix as the success DAO and its adapters bind and read it.
 */
public final class SuccessRecord {
    public final long accepts;
    public final long adaptive;
    public final long acrossDevices;
    public final double acrossStores;
    public final double decoders;
    public final String grid;
    public final Double holding;
    public final Float mimeTypes;
    public final Float opacity;
    public final Float operational;
    public final Float partial;
    public final boolean attributes;
    public final String addDeadline;

    public SuccessRecord(long accepts, long adaptive, long acrossDevices, double acrossStores, double decoders,
            String grid, Double holding, Float mimeTypes, Float opacity, Float operational, Float partial,
            boolean attributes, String addDeadline) {
        this.accepts = accepts;
        this.adaptive = adaptive;
        this.acrossDevices = acrossDevices;
        this.acrossStores = acrossStores;
        this.decoders = decoders;
        this.grid = grid;
        this.holding = holding;
        this.mimeTypes = mimeTypes;
        this.opacity = opacity;
        this.operational = operational;
        this.partial = partial;
        this.attributes = attributes;
        this.addDeadline = addDeadline;
    }
}
