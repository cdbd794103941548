package com.dralara.channels;

import java.util.Map;

/**
 * Holds a channel's settings. The generic option accessors and the typed getters and setters read
 * and write the same values, so a change made through one is seen through the other. An option the
 * config doesn't know is left unchanged when set and read as null.
 */
public interface ChannelConfig {

    /**
     * Returns all of the channel's options as a Map in the following format:
     * <ChannelOption, Object>
     */
    public Map<ChannelOption<?>, Object> getOptions();

    /**
     * Returns the value of the specified option.
     */
    public <T> T getOption(ChannelOption<T> option);

    /**
     * Sets the value of the specified option.
     */
    public ChannelConfig setOption(ChannelOption<?> option, Object value);

    /**
     * Returns the channel's maximum amount of players. A negative value means
     * there is no limit.
     */
    public int getMaxPlayers();

    /**
     * Sets the channel's maximum amount of players. A negative value means there
     * is no limit.
     */
    public void setMaxPlayers(int amount);

    /**
     * Returns the channel's prefix.
     */
    public String getPrefix();

    /**
     * Sets the channel's prefix.
     */
    public void setPrefix(String prefix);

    /**
     * Returns the channel's name.
     */
    public String getName();

    /**
     * Sets the channel's name.
     */
    public void setName(String name);

    /**
     * Returns the channel's connection message.
     */
    public String getConnectMessage();

    /**
     * Sets the channel's connection message.
     */
    public void setConnectMessage(String message);

    /**
     * Returns the channel's disconnection message.
     */
    public String getDisconnectMessage();

    /**
     * Sets the channel's disconnection message.
     */
    public void setDisconnectMessage(String message);
}
