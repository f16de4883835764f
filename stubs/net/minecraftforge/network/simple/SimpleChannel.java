// Stand-in for Forge's SimpleChannel. send encodes a message with its registered encoder into a
// FriendlyByteBuf and the receiving client decodes it with the decoder: the decoded message lands
// in the player's `received`, and when that player is this JVM's local player its handler runs.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        // The direction is ignored here, while Forge drops a message that arrives in a direction
        // other than the one it was registered for.
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(sent.index());
        sent.encoder().accept(message, buffer);
        // The message is delivered in the same JVM and call, while Forge writes the buffer to the
        // connection and decodes it later on the client.
        receive(target, buffer);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(PacketDistributor.PacketTarget target, FriendlyByteBuf buffer) {
        Message<M> received = (Message<M>) byIndex.get(buffer.m_130242_());
        M message = received.decoder().apply(buffer);
        target.player().received.add(message);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.m_20148_().equals(target.player().m_20148_())) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            received.handler().accept(message, () -> context);
        }
    }
}
