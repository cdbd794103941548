package com.dralara.channels;

import java.util.HashSet;
import java.util.Set;

public class ChannelOption<T> {

    /**
     * Every constructed option registers itself here, so getOption(String) can find custom options
     * too. Because equality is by name, a second option with an existing name is not added again.
     */
    private static final Set<ChannelOption<?>> options = new HashSet<>();

    /**
     * The maximum amount of players the channel can hold at a time. Must be an
     * Integer.
     */
    public static final ChannelOption<Integer> MAX_PLAYERS = new ChannelOption<Integer>("max_players");

    /**
     * The channel's prefix. Must be a String.
     */
    public static final ChannelOption<String> PREFIX = new ChannelOption<String>("prefix");

    /**
     * The channel's name. Must be a String.
     */
    public static final ChannelOption<String> NAME = new ChannelOption<String>("name");

    /**
     * The channel's connection message. Must be a String.
     */
    public static final ChannelOption<String> CONNECT_MESSAGE = new ChannelOption<String>("connect_message");

    /**
     * The channel's disconnection message. Must be a String.
     */
    public static final ChannelOption<String> DISCONNECT_MESSAGE = new ChannelOption<String>("disconnect_message");

    private final String name;

    /**
     * Creates a ChannelOption with the specified name.
     * 
     * @param name
     *            - The ChannelOption's name.
     */
    public ChannelOption(String name) {
        this.name = name;
        options.add(this);
    }

    /**
     * Returns the ChannelOption with the specified name or null.
     * 
     * @param name
     *            - The ChannelOption's name.
     * @return - The ChannelOption with the specified name or null.
     */
    public static ChannelOption<?> getOption(String name) {
        for (ChannelOption<?> o : options) {
            if (name.equals(o.getName())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Returns the ChannelOption's name.
     * 
     * @return - The ChannelOption's name.
     */
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ChannelOption)) {
            return false;
        }
        if (getName().equals(((ChannelOption<?>) object).getName())) {
            return true;
        }
        return false;
    }
}
