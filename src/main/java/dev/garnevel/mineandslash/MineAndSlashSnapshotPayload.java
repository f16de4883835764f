/*
 * Serializes and deserializes a bounded list of Mine and Slash party snapshots for the network.
 * write emits the count and then each snapshot's fields in a fixed order. The buffer constructor
 * runs read, which consumes those fields in the same order and passes the list to the compact
 * constructor, so both directions cap the list at MAX_SNAPSHOTS. A change to the field order, the
 * shared 96 string limit or the PrimaryResource enum order must be made in write and read
 * together.
 */
package dev.garnevel.mineandslash;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

public record MineAndSlashSnapshotPayload(List<MineAndSlashSnapshot> snapshots) {
    public static final int MAX_SNAPSHOTS = 16;

    /**
     * The list is copied before the size check, so later changes to the caller's list cannot
     * affect the payload; List.copyOf throws on a null list or a null element.
     */
    public MineAndSlashSnapshotPayload {
        snapshots = List.copyOf(snapshots);
        if (snapshots.size() > MAX_SNAPSHOTS) {
            throw new IllegalArgumentException("Too many Mine and Slash party snapshots: " + snapshots.size());
        }
    }

    public MineAndSlashSnapshotPayload(FriendlyByteBuf buffer) {
        this(read(buffer));
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(snapshots.size());
        for (MineAndSlashSnapshot snapshot : snapshots) {
            buffer.m_130077_(snapshot.playerId());
            buffer.m_130130_(snapshot.level());
            buffer.m_130130_(snapshot.experience());
            buffer.m_130130_(snapshot.experienceMaximum());
            buffer.m_130072_(snapshot.className(), 96);
            // The enum ordinal goes out as a single byte, and read resolves it against the same
            // values() order, so reordering PrimaryResource changes what each byte means.
            buffer.writeByte(snapshot.primaryResource().ordinal());
            buffer.writeFloat(snapshot.primaryCurrent());
            buffer.writeFloat(snapshot.primaryMaximum());
            buffer.writeFloat(snapshot.energyCurrent());
            buffer.writeFloat(snapshot.energyMaximum());
            buffer.writeFloat(snapshot.magicShieldCurrent());
            buffer.writeFloat(snapshot.magicShieldMaximum());
        }
    }

    private static List<MineAndSlashSnapshot> read(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        // The count is checked before the ArrayList is sized, so a bad value such as -1 or 1000
        // fails here rather than reaching the allocation.
        if (size < 0 || size > MAX_SNAPSHOTS) {
            throw new IllegalArgumentException("Invalid Mine and Slash party snapshot count: " + size);
        }

        List<MineAndSlashSnapshot> snapshots = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            UUID playerId = buffer.m_130259_();
            int level = buffer.m_130242_();
            int experience = buffer.m_130242_();
            int experienceMaximum = buffer.m_130242_();
            String className = buffer.m_130136_(96);
            int resourceOrdinal = buffer.readUnsignedByte();
            // readUnsignedByte yields 0 to 255, so only the upper bound needs checking.
            if (resourceOrdinal >= MineAndSlashSnapshot.PrimaryResource.values().length) {
                throw new IllegalArgumentException("Invalid primary resource: " + resourceOrdinal);
            }
            // Java evaluates arguments left to right, so the six readFloat calls consume the
            // floats in the order write emitted them and fill the constructor's parameters by
            // position.
            snapshots.add(new MineAndSlashSnapshot(
                    playerId,
                    level,
                    experience,
                    experienceMaximum,
                    className,
                    MineAndSlashSnapshot.PrimaryResource.values()[resourceOrdinal],
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat()));
        }
        return List.copyOf(snapshots);
    }
}
