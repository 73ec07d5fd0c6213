package kl.smxb.m_video.pcywbutil

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The experimental playback core. ijkplayer is not available to this build, so the core plays through
 * Android's MediaPlayer (JZMediaSystem).
 */
class JZMediaIjk(jzvd: Jzvd) : JZMediaSystem(jzvd)
