package kl.smxb.m_video.pcywbutil

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The default playback core. ExoPlayer is not available to this build, so the core plays through
 * Android's MediaPlayer (JZMediaSystem).
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaSystem(jzvd)
