/*
 * Data-only tests with no server. They cover how a snapshot clamps its inputs, how the network
 * payload writes, reads and refuses bad input, and how the HUD stat order is decoded, encoded and
 * moved.
 */
package dev.garnevel.mineandslash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.garnevel.mineandslash.MineAndSlashHudOrder.Stat;
import dev.garnevel.mineandslash.MineAndSlashSnapshot.PrimaryResource;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PayloadRulesTest {
    /**
     * One random id serves every test, since only equality after a round trip matters.
     */
    private static final UUID ID = UUID.randomUUID();

    @Test
    void snapshotClampsNumbersAndTheClassName() {
        // Negative counts become 0, and NaN, negative and infinite floats also become 0 rather
        // than the maximum. The name is trimmed before it is cut to 96 characters: two spaces plus
        // 100 x's gives 96 x's, where cutting first would leave 94.
        MineAndSlashSnapshot snapshot = new MineAndSlashSnapshot(ID, -1, -2, -3, "  " + "x".repeat(100),
                PrimaryResource.MANA, Float.NaN, -1, Float.POSITIVE_INFINITY, 4, 5, 6);
        assertEquals(List.of(0, 0, 0), List.of(snapshot.level(), snapshot.experience(), snapshot.experienceMaximum()));
        assertEquals("x".repeat(96), snapshot.className());
        assertEquals(List.of(0f, 0f, 0f, 4f), List.of(snapshot.primaryCurrent(), snapshot.primaryMaximum(),
                snapshot.energyCurrent(), snapshot.energyMaximum()));
    }

    @Test
    void payloadRoundTripsAndRefusesTooManySnapshotsAndUnknownResources() {
        MineAndSlashSnapshot snapshot = new MineAndSlashSnapshot(ID, 3, 4, 5, "Blood Knight",
                PrimaryResource.BLOOD, 1, 2, 3, 4, 5, 6);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        new MineAndSlashSnapshotPayload(List.of(snapshot)).write(buffer);
        // A written payload reads back as an equal snapshot list.
        assertEquals(List.of(snapshot), new MineAndSlashSnapshotPayload(buffer).snapshots());
        // 17 snapshots are refused when built, and a stream that only announces 17 is refused on
        // read before any snapshot bytes are needed.
        assertThrows(IllegalArgumentException.class,
                () -> new MineAndSlashSnapshotPayload(Collections.nCopies(17, snapshot)));

        FriendlyByteBuf tooMany = new FriendlyByteBuf(Unpooled.buffer());
        tooMany.m_130130_(17);
        assertThrows(IllegalArgumentException.class, () -> new MineAndSlashSnapshotPayload(tooMany));
        FriendlyByteBuf unknownResource = new FriendlyByteBuf(Unpooled.buffer());
        // Writes the fields in the order the payload reads them: count, id, level, experience,
        // maximum, then a name of at most 96 characters. The resource byte 2 names no resource, so
        // reading fails there.
        unknownResource.m_130130_(1);
        unknownResource.m_130077_(ID);
        unknownResource.m_130130_(3);
        unknownResource.m_130130_(4);
        unknownResource.m_130130_(5);
        unknownResource.m_130072_("", 96);
        unknownResource.writeByte(2);
        assertThrows(IllegalArgumentException.class, () -> new MineAndSlashSnapshotPayload(unknownResource));
    }

    @Test
    void hudOrderDecodesEncodesAndMoves() {
        // Decoding skips unknown names, keeps a repeated name once, and appends missing stats in
        // default order: energy first, then level_class, primary_resource, magic_shield,
        // experience.
        assertEquals(List.of(Stat.ENERGY, Stat.LEVEL_CLASS, Stat.PRIMARY_RESOURCE, Stat.MAGIC_SHIELD, Stat.EXPERIENCE),
                MineAndSlashHudOrder.decode("energy,bogus,energy"));
        assertEquals(MineAndSlashHudOrder.DEFAULT_ORDER, MineAndSlashHudOrder.decode(null));
        // Encoding fills in missing stats too, so an empty list encodes as the full default order.
        assertEquals("level_class,primary_resource,energy,magic_shield,experience",
                MineAndSlashHudOrder.encode(List.of()));
        // Moving index 1 by -1 swaps primary_resource with level_class at index 0.
        assertEquals(List.of(Stat.PRIMARY_RESOURCE, Stat.LEVEL_CLASS, Stat.ENERGY, Stat.MAGIC_SHIELD, Stat.EXPERIENCE),
                MineAndSlashHudOrder.move(MineAndSlashHudOrder.DEFAULT_ORDER, 1, -1));
        // Moving the last entry down would leave the list, so the order comes back unchanged.
        assertEquals(MineAndSlashHudOrder.DEFAULT_ORDER, MineAndSlashHudOrder.move(MineAndSlashHudOrder.DEFAULT_ORDER, 4, 1));
    }
}
