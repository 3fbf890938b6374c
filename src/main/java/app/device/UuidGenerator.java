package app.device;

import java.util.UUID;

/**
 * Returns a new random UUID string on each call, 36 characters with hyphens.
 */
public final class UuidGenerator
{
    public final String generateUuid()
    {
        return UUID.randomUUID().toString();
    }
}
