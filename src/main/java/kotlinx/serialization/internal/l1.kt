/*
 * Serializes a single fixed value as an empty structure. Decoding reads the empty structure and
 * always returns the instance given to the constructor.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal class l1<T>(serialName: String, private val value: T) :
    KSerializer<T> {

    /**
     * Copied into the descriptor only when it is first built.
     */
    private var annotations: List<Annotation> = emptyList()

    /**
     * With PUBLICATION, concurrent first reads may each build a descriptor, but all callers end up
     * seeing the same stored one.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(serialName, StructureKind.OBJECT) { annotations = this@l1.annotations }
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): T {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return value
    }
}
