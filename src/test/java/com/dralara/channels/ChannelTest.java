/*
 * Drives joins, leaves, chat, broadcasts and closes on a channel and on a batch of channels. It
 * checks two outputs: the console lines, captured by swapping System.out, and the messages each
 * player object recorded. Bukkit's player map and handler lists are static and outlive a test. A
 * name joined again keeps its UUID but gets a new player object, so each test starts with empty
 * message logs. Listeners registered through listen are taken out after each test so that they do
 * not fire in later ones.
 */
package com.dralara.channels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralara.channels.event.AsyncChannelChatEvent;
import com.dralara.channels.event.ChannelConnectEvent;
import com.dralara.channels.event.ChannelDisconnectEvent;
import com.dralara.channels.event.ChannelEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Bukkit.OnlinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * DefaultChannel and DefaultChannelBatch on the stand-in server, with listeners registered as a
 * plugin registers them.
 */
class ChannelTest {

    /**
     * Records every listener this test registers, so that unregister can remove each one.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private final DefaultChannelConfig config = new DefaultChannelConfig();
    private final DefaultChannel channel = new DefaultChannel(config);
    /**
     * Each join gives a fresh object, so the recorded messages start empty even where an earlier
     * test used the same name.
     */
    private final OnlinePlayer alice = Bukkit.join("Alice");
    private final OnlinePlayer bob = Bukkit.join("Bob");
    private final OnlinePlayer carol = Bukkit.join("Carol");

    {
        // The placeholders below are filled per event, and the prefix is expected to lead every
        // join, leave and chat line.
        config.setPrefix("[G] ");
        config.setName("Global");
        config.setConnectMessage("${player} joined ${name}");
        config.setDisconnectMessage("${player} left");
    }

    private void listen(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener);
        listeners.add(listener);
    }

    @AfterEach
    void unregister() {
        // The method reference reads ChannelEvent.getHandlerList() once and removes each recorded
        // listener from that list. The connect, disconnect and chat listeners registered here are
        // expected to be in it as well.
        listeners.forEach(ChannelEvent.getHandlerList()::unregister);
    }

    /** Returns the lines the console printed while the action ran. */
    private static List<String> console(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, and the console reads System.out anew on each message, so every line
        // reaches the buffer.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            // Restored in finally so that a failing assertion inside the action does not leave the
            // output redirected.
            System.setOut(out);
        }
        // Splitting an empty buffer gives one empty string, so an action that printed nothing
        // yields a one-element list of "".
        return Arrays.asList(buffer.toString().split("\\R"));
    }

    @Test
    void joinAnnouncesTheEventsMessageThenAddsThePlayer() {
        // Alice joins before the listener exists, so only Bob's join reaches it.
        channel.onConnect(alice);
        listen(new Listener() {
            @EventHandler
            void on(ChannelConnectEvent event) {
                assertSame(bob, event.getPlayer());
                event.setMessage(event.getMessage() + "!");
            }
        });

        List<String> out = console(() -> assertTrue(channel.onConnect(bob)));
        // The join message goes to the console and to members already inside, but not to Bob
        // himself. It carries the listener's "!".
        assertEquals(Collections.singletonList("[G] Bob joined Global!"), out);
        assertEquals(Arrays.asList("[G] Bob joined Global!"), alice.getMessages());
        assertEquals(Collections.emptyList(), bob.getMessages());
        assertTrue(channel.contains(bob));
    }

    @Test
    void joinAtTheLimitArrivesCancelledAndListenerMayUncancel() {
        // With the limit at 1 and Alice in, Bob's join event arrives already cancelled, and a
        // cancelled join keeps him out.
        config.setMaxPlayers(1);
        channel.onConnect(alice);
        assertFalse(channel.onConnect(bob));
        assertFalse(channel.contains(bob));

        listen(new Listener() {
            @EventHandler
            void on(ChannelConnectEvent event) {
                assertTrue(event.isCancelled());
                event.setCancelled(false);
            }
        });
        assertTrue(channel.onConnect(bob));
    }

    @Test
    void offlineMembersDontCountAndNegativeLimitIsNone() {
        config.setMaxPlayers(1);
        channel.onConnect(alice);
        // Alice stays a member but is offline, so she does not count toward the limit of 1. A
        // limit of -1 is then expected to mean no limit at all.
        Bukkit.quit(alice);
        assertTrue(channel.onConnect(bob));
        config.setMaxPlayers(-1);
        assertTrue(channel.onConnect(carol));
    }

    @Test
    void leaveAnnouncesToTheLeaverTooUnlessCancelled() {
        channel.onConnect(alice);
        channel.onConnect(bob);
        listen(new Listener() {
            @EventHandler
            void on(ChannelDisconnectEvent event) {
                // Only Bob's leave is cancelled, so he stays while Alice's leave goes ahead.
                event.setCancelled(event.getPlayer() == bob);
            }
        });
        assertFalse(channel.onDisconnect(bob));
        assertTrue(channel.contains(bob));

        List<String> out = console(() -> assertTrue(channel.onDisconnect(alice)));
        assertEquals(Collections.singletonList("[G] Alice left"), out);
        // Unlike a join, a leave reaches the leaver too. Alice's log also holds Bob's earlier
        // join, from before the listener was registered.
        assertEquals(Arrays.asList("[G] Bob joined Global", "[G] Alice left"), alice.getMessages());
        assertEquals(Arrays.asList("[G] Alice left"), bob.getMessages());
        assertFalse(channel.contains(alice));
    }

    @Test
    void chatGoesToTheEventsRecipientsAndConsole() {
        // A % in the prefix must reach the format doubled, as "5%%", so that formatting prints a
        // literal %. The result is "[G 5%] <Alice> hi!" once the name and the changed message fill
        // the two %s.
        config.setPrefix("[G 5%] ");
        channel.onConnect(alice);
        channel.onConnect(bob);
        listen(new Listener() {
            @EventHandler
            void on(AsyncChannelChatEvent event) {
                assertTrue(event.isAsynchronous());
                assertEquals("[G 5%%] <%s> %s", event.getFormat());
                // The recipient set belongs to the event, so removing Bob and adding Carol, who is
                // no member, changes only who receives this line.
                event.getRecipients().remove(bob);
                event.getRecipients().add(carol);
                event.setMessage(event.getMessage() + "!");
            }
        });

        List<String> out = console(() -> channel.chat(true, alice, "<%s> %s", "hi"));
        assertEquals(Collections.singletonList("[G 5%] <Alice> hi!"), out);
        assertEquals(Arrays.asList("[G 5%] <Alice> hi!"), carol.getMessages());
        assertEquals(Collections.emptyList(), bob.getMessages());
    }

    @Test
    void cancelledChatOrEmptyFormatSendsNothing() {
        channel.onConnect(alice);
        listen(new Listener() {
            @EventHandler
            void on(AsyncChannelChatEvent event) {
                // One chat is cancelled and the other gets an empty format. Neither is expected to
                // print or reach Alice, so the console holds only the single "" from the split.
                event.setCancelled(event.getMessage().equals("cancel"));
                event.setFormat(event.getMessage().equals("empty") ? "" : event.getFormat());
            }
        });

        assertEquals(Collections.singletonList(""), console(() -> {
            channel.chat(false, alice, "<%s> %s", "cancel");
            channel.chat(false, alice, "<%s> %s", "empty");
        }));
        assertEquals(Collections.emptyList(), alice.getMessages());
    }

    @Test
    void broadcastReachesOnlineMembersAndConsole() {
        channel.onConnect(alice);
        // Bob is online but never joined, so only Alice and the console receive the broadcast.
        assertEquals(Collections.singletonList("hello"), console(() -> channel.broadcast("hello")));
        assertEquals(Arrays.asList("hello"), alice.getMessages());
        assertEquals(Collections.emptyList(), bob.getMessages());
    }

    @Test
    void memberWhoLogsBackInIsStillAMember() {
        channel.onConnect(alice);
        channel.onConnect(bob);
        // Once Alice logs out, getPlayers is expected to drop her while her membership stays
        // behind her UUID.
        Bukkit.quit(alice);
        assertEquals(Collections.singleton(bob), channel.getPlayers());

        // This is a new object with Alice's old UUID, and it counts as a member.
        OnlinePlayer again = Bukkit.join("Alice");
        assertTrue(channel.contains(again));
        assertEquals(new HashSet<>(Arrays.asList(again, bob)), channel.getPlayers());
    }

    @Test
    void closedChannelDisconnectsMembersAndThrowsUntilOpened() {
        channel.onConnect(alice);
        // Closing is expected to send each member the leave message and remove them. The channel
        // then throws IllegalStateException until open is called.
        channel.close();
        assertEquals(Arrays.asList("[G] Alice left"), alice.getMessages());
        assertFalse(channel.contains(alice));
        assertThrows(IllegalStateException.class, () -> channel.onConnect(alice));
        assertThrows(IllegalStateException.class, () -> channel.onDisconnect(alice));
        assertThrows(IllegalStateException.class, channel::close);

        channel.open();
        assertTrue(channel.onConnect(alice));
    }

    @Test
    void batchMovesAPlayerBetweenItsChannels() {
        DefaultChannelBatch batch = new DefaultChannelBatch();
        DefaultChannel other = new DefaultChannel(new DefaultChannelConfig());
        batch.addChannel(channel);
        batch.addChannel(other);
        assertEquals(new HashSet<>(Arrays.asList(channel, other)), batch.getChannels());

        // The move sends Alice the old channel's leave message. The other channel's empty config
        // produces no join line.
        batch.setChannel(alice, channel);
        batch.setChannel(alice, other);
        assertEquals(Arrays.asList("[G] Alice left"), alice.getMessages());
        assertFalse(channel.contains(alice));
        assertSame(other, batch.getChannel(alice));
        assertEquals(Collections.singleton(alice), batch.getPlayers());

        // A null channel takes Alice out of the batch. After removeChannel, moving her to that
        // channel throws IllegalArgumentException.
        batch.setChannel(alice, null);
        assertNull(batch.getChannel(alice));
        batch.removeChannel(other);
        assertEquals(Collections.singleton(channel), batch.getChannels());
        assertThrows(IllegalArgumentException.class, () -> batch.setChannel(alice, other));
    }

    @Test
    void batchMoveFiresNothingInPlaceAndKeepsPlayerWhenLeaveIsCancelled() {
        DefaultChannelBatch batch = new DefaultChannelBatch();
        DefaultChannelConfig fullConfig = new DefaultChannelConfig();
        fullConfig.setMaxPlayers(0);
        DefaultChannel full = new DefaultChannel(fullConfig);
        batch.addChannel(channel);
        batch.addChannel(full);
        List<ChannelEvent> events = new ArrayList<>();
        listen(new Listener() {
            @EventHandler
            void on(ChannelEvent event) {
                events.add(event);
                // Only the second event is newly cancelled, and events already cancelled stay so.
                // Traced: the first move fires one join. The repeat into the same channel fires
                // nothing. The move to full fires a leave, event 2, which is cancelled, so no join
                // follows and Alice stays.
                event.setCancelled(event.isCancelled() || events.size() == 2);
            }
        });

        batch.setChannel(alice, channel);
        batch.setChannel(alice, channel);
        assertEquals(1, events.size());
        batch.setChannel(alice, full);
        assertSame(channel, batch.getChannel(alice));
        // The leave succeeds this time and the join is refused, so alice is in no channel.
        batch.setChannel(alice, full);
        assertEquals(4, events.size());
        assertNull(batch.getChannel(alice));
    }

    @Test
    void closedBatchDetachesMembersAndThrows() {
        DefaultChannelBatch batch = new DefaultChannelBatch();
        batch.addChannel(channel);
        batch.setChannel(alice, channel);
        // Closing the batch is expected to disconnect each member with the leave message and drop
        // every channel. Afterwards every change throws IllegalStateException.
        batch.close();

        assertEquals(Arrays.asList("[G] Alice left"), alice.getMessages());
        assertFalse(channel.contains(alice));
        assertEquals(Collections.emptySet(), batch.getChannels());
        assertThrows(IllegalStateException.class, () -> batch.addChannel(channel));
        assertThrows(IllegalStateException.class, () -> batch.removeChannel(channel));
        assertThrows(IllegalStateException.class, batch::close);
    }
}
