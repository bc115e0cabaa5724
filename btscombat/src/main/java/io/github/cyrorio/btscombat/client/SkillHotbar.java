/*
 * Handles the client side of a combat skill hotbar: on every client tick it turns key presses into
 * packets for the server (a combat-mode toggle and per-slot skill use), and after the world
 * renders it draws a vertical bar at the left screen edge. The nested OverlayGui keeps all drawing
 * state in statics. The animation description and two shaders load from resources on the first
 * rendered frame, and switchTime/lastSwitchTime are set by onSwitchCombat and zeroed on
 * disconnect. Each frame wraps renderOverlay between setupRender and resetState, reading
 * PlayerSkills for the background animation, lock icons, items, cooldown overlays, text and
 * borders.
 */
package io.github.cyrorio.btscombat.client;

import com.google.gson.Gson;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.network.C2SSwitchCombatModeRequest;
import io.github.cyrorio.btscombat.network.C2SUseSkill;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.github.cyrorio.btscombat.utils.LoopingData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.shader.ShaderManager;
import net.minecraft.client.shader.ShaderUniform;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(Side.CLIENT)
public class SkillHotbar {

    /**
     * Only the START phase is handled, so key state is read once per tick. The while loops send
     * one packet per true result of the key check, so several results in one tick send several
     * packets.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent cte) {
        if (cte.phase != TickEvent.Phase.START) {
            return;
        }
        KeyBinding combatModeKey = Keybinds.enableHotbar();
        PlayerSkills playerSkills = Client.getPlayerSkills();
        while (combatModeKey.func_151468_f()) {
            // The requested state is the opposite of what playerSkills reports at the moment of
            // sending; the local state is not changed here.
            PacketDispatcher.sendToServer(new C2SSwitchCombatModeRequest(!playerSkills.isActive()));
        }
        // A slot's key is only checked when the slot holds a skill, so for an empty slot the loop
        // makes no key check at all.
        for (int i = 0; i < HotbarSkillsInventory.HOTBAR_SIZE; i++) {
            KeyBinding hotbarKey = Keybinds.hotbar(i);
            Skill skill = playerSkills.hotbarSkillByIndex(i).orElse(null);
            if (skill != null) {
                if (skill.isShouldLoop()) {
                    while (hotbarKey.func_151468_f()) {
                        useSkill(playerSkills, i);
                    }
                } else {
                    while (hotbarKey.func_151468_f()) {
                        useSkill(playerSkills, i);
                    }
                }
            }
        }
    }

    /**
     * Records a combat-mode switch time for the animation. The first call (switchTime still 0)
     * always records, later calls only when the value changed; the previous switchTime moves to
     * lastSwitchTime so a fade-out can still be timed from the earlier switch.
     */
    public static void onSwitchCombat(boolean oldVal, boolean newVal) {
        if (OverlayGui.switchTime == 0 || oldVal != newVal) {
            OverlayGui.lastSwitchTime = OverlayGui.switchTime;
            OverlayGui.switchTime = (Minecraft.func_71410_x().field_71441_e.func_82737_E());
        }
    }

    private static void useSkill(PlayerSkills skills, int idx) {
        PacketDispatcher.sendToServer(new C2SUseSkill(skills, idx));
    }

    /**
     * Zeroing both times puts the animation back into its "never switched" state, in which the
     * frame helpers return the inactive frame, false and 0.
     */
    @SubscribeEvent
    public static void onFMLNetworkClientDisconnectionFromServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        OverlayGui.lastSwitchTime = 0;
        OverlayGui.switchTime = 0;
    }

    /**
     * Draws the overlay after the world, inside its own profiler section "bts_overlay" with a
     * nested "render" section.
     */
    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent evt) {
        Minecraft mc = Minecraft.func_71410_x();
        // Skips drawing when the settings flag is set and no screen is open.
        if (mc.field_71474_y.field_74319_N && mc.field_71462_r == null) {
            return;
        }
        mc.field_71424_I.func_76320_a("bts_overlay");
        ScaledResolution res = new ScaledResolution(mc);
        // setupRender pushes both matrices; the finally block pops them so the matrix stacks stay
        // balanced even when renderOverlay throws.
        OverlayGui.setupRender(res);
        try {
            mc.field_71424_I.func_76320_a("render");
            OverlayGui.INSTANCE.renderOverlay(mc, res, evt.getPartialTicks());
            mc.field_71424_I.func_76319_b();
        } finally {
            OverlayGui.resetState();
        }
        mc.field_71424_I.func_76319_b();
    }

    /**
     * Single Gui instance used only for its drawing helpers; all state is static and shared with
     * the outer event handlers.
     */
    @SuppressWarnings("FieldMayBeFinal")
    private static class OverlayGui extends Gui {

        private static final OverlayGui INSTANCE = new OverlayGui();
        /**
         * One 2048x256 atlas whose frames sit side by side, frame n starting at u = animInfo.width
         * * n.
         */
        public static final ResourceLocation TEXTURE = new ResourceLocation("btscombat", "textures/gui/skill_bar_all.png");
        private static final ResourceLocation ANIM_JSON = new ResourceLocation("btscombat", "textures/gui/skill_bar_all.json");
        /**
         * Number of world ticks each animation frame lasts.
         */
        private static final int ANIM_FRAME_TICKS = 2;
        /**
         * Null until load runs on the first rendered frame; every draw helper depends on it being
         * set.
         */
        private static AnimationInfo animInfo;
        /**
         * World time of the latest combat-mode switch, 0 meaning none since joining.
         */
        private static long switchTime;
        /**
         * World time of the switch before switchTime, used to time the fade-out after leaving
         * combat mode.
         */
        private static long lastSwitchTime;
        private static ShaderManager animShader;
        private static ShaderManager cooldownShader;

        /**
         * Sets an orthographic projection the size of the scaled screen with y growing downward, a
         * depth range of 1000 to 3000, and moves the view to z -2000 so GUI drawing lands inside
         * that range. Must be paired with resetState.
         */
        private static void setupRender(ScaledResolution sr) {
            GlStateManager.func_179128_n(GL11.GL_PROJECTION);
            GlStateManager.func_179094_E();
            GlStateManager.func_179096_D();
            GlStateManager.func_179130_a(0, sr.func_78327_c(), sr.func_78324_d(), 0, 1000, 3000);
            GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
            GlStateManager.func_179094_E();
            GlStateManager.func_179096_D();
            GlStateManager.func_179109_b(0, 0, -2000);
        }

        /**
         * Pops the projection and modelview matrices pushed by setupRender, restoring the matrix
         * mode to modelview.
         */
        private static void resetState() {
            GlStateManager.func_179128_n(GL11.GL_PROJECTION);
            GlStateManager.func_179121_F();
            GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
            GlStateManager.func_179121_F();
        }

        /**
         * Draws in layers: background animation and reflections, lock icons, item icons, the
         * cooldown shader pass, then text, passive borders and the combat-locked message.
         */
        private void renderOverlay(Minecraft mc, ScaledResolution sr, float partialTicks) {
            if (animInfo == null) {
                load(mc);
            }
            mc.func_110434_K().func_110577_a(TEXTURE);
            GlStateManager.func_179147_l();

            int xSize = animInfo.width;
            int ySize = animInfo.height;
            int x = 0;
            // Centers the bar vertically on its centerY row; for a scaled height of 240 and
            // centerY 100, y = 120 - 100 = 20.
            int y = sr.func_78328_b() / 2 - animInfo.centerY;

            PlayerSkills playerSkills = Client.getPlayerSkills();

            // A switch time ahead of the world clock is pulled back to now, so elapsed times below
            // never start negative.
            if (switchTime > mc.field_71441_e.func_82737_E()) {
                switchTime = mc.field_71441_e.func_82737_E();
            }

            drawHotbar(mc, partialTicks, xSize, ySize, x, y, playerSkills.isActive());

            if (playerSkills.isActive()) {
                // Reflection steps advance once every two animation frames, that is every four
                // ticks: 10 ticks after a switch gives 10/2 = 5 frames, 5/2 = 2, and with a
                // sequence of 3 entries index 2.
                long totalAnimFrame = (mc.field_71441_e.func_82737_E() - switchTime) / ANIM_FRAME_TICKS;
                drawReflections(xSize, ySize, x, y, animInfo.reflectionAnimSequence[(int) Math.floorMod(totalAnimFrame / ANIM_FRAME_TICKS, animInfo.reflectionAnimSequence.length)]);
            }

            for (int i = 0; i < HotbarSkillsInventory.HOTBAR_SIZE; i++) {
                // Slot i has its 16-pixel item area at (x + 11, y + 13 + 18 * i); the 6x10 lock
                // icon is centered there, landing at (x + 16, y + 16 + 18 * i). The icon comes
                // from the lockIcons frame, with the active variant 7 pixels to the right.
                if (playerSkills.isHotbarSlotLocked(i)) {
                    final int itemSize = 16;
                    final int iconWidth = 6;
                    final int iconHeight = 10;
                    int iconOffset = playerSkills.isActive() ? 7 : 0;
                    func_146110_a(x + 11 + itemSize / 2 - iconWidth / 2, y + 13 + 18 * i + itemSize / 2 - iconHeight / 2,
                            animInfo.width * animInfo.lockIcons + iconOffset,
                            0, iconWidth, iconHeight, 2048, 256);
                }
            }

            // Switches from the overlay atlas to the atlas bound below for item rendering, turning
            // blending off for the items.
            mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);

            GlStateManager.func_179084_k();
            GlStateManager.func_179091_B();
            RenderHelper.func_74520_c();

            IInventory inv = Client.getHotbarInventory();
            int size = inv.func_70302_i_();
            for (int i = 0; i < size; i++) {
                ItemStack stack = inv.func_70301_a(i);
                mc.func_175599_af().func_175042_a(stack, x + 11, y + 13 + 18 * i);
            }

            // Either uniform can be null, so each is checked before it is set.
            ShaderUniform progress = cooldownShader.func_147991_a("progress");
            ShaderUniform color = cooldownShader.func_147991_a("overlayColor");

            cooldownShader.func_147995_c();
            GlStateManager.func_179097_i();

            // One 16x16 quad per slot that is counting down, drawn with the cooldown shader over
            // the item icon and using the whole 16x16 texture space (0 to 1).
            for (int i = 0; i < HotbarSkillsInventory.HOTBAR_SIZE; i++) {
                final int finalI = i;
                playerSkills.hotbarSkillByIndex(i)
                        .ifPresent(skill -> {
                            // A looping skill in an active loop shows loop progress once at least
                            // one tick has passed; any other skill shows cooldown progress while
                            // its remaining cooldown is above zero.
                            if (skill.isShouldLoop() && playerSkills.isCurrentlyLooping(skill)) {
                                LoopingData loopingData = playerSkills.getCurrentLoop(skill);
                                int ticksPassed = loopingData.ticksPassed;
                                if (ticksPassed > 0) {
                                    double progressValue = playerSkills.getClientLoopingProgress(skill);
                                    if (progress != null) {
                                        progress.func_148090_a((float) progressValue);
                                        progress.func_148093_b();
                                    }
                                    if (color != null) {
                                        // Long.decode accepts forms like "0x..." or "#...", with
                                        // an alpha byte of 0x80 or more too.
                                        setColor(color, Long.decode(BTSCombatConfig.skillCooldownOverlayColor).intValue());
                                        // The config string is parsed on every drawn quad;
                                        // intValue keeps the low 32 bits as ARGB for setColor.
                                        color.func_148093_b();
                                    }
                                    func_146110_a(x + 11, y + 13 + 18 * finalI, 0, 0, 16, 16, 16, 16);
                                }
                            } else {
                                int cooldown = playerSkills.getRemainingCooldown(skill);
                                if (cooldown > 0) {
                                    double progressValue = playerSkills.getClientCooldownProgress(skill);
                                    if (progress != null) {
                                        progress.func_148090_a((float) progressValue);
                                        progress.func_148093_b();
                                    }
                                    if (color != null) {
                                        setColor(color, Long.decode(BTSCombatConfig.skillCooldownOverlayColor).intValue());
                                        color.func_148093_b();
                                    }
                                    func_146110_a(x + 11, y + 13 + 18 * finalI, 0, 0, 16, 16, 16, 16);
                                }
                            }

                        });
            }
            // Ends the shader pass and the lighting used for item icons before the text and border
            // pass.
            cooldownShader.func_147993_b();
            RenderHelper.func_74518_a();
            GlStateManager.func_179101_C();

            for (int i = 0; i < HotbarSkillsInventory.HOTBAR_SIZE; i++) {
                final int idx = i;
                playerSkills.hotbarSkillByIndex(i)
                        .ifPresent(skill -> {
                            int remaining = playerSkills.getRemainingCooldown(skill);
                            int itemSize = 16;
                            // Charge counts are drawn only for non-looping skills with more than
                            // one charge, to the right of the slot in a yellow with alpha 0xEE.
                            if (!skill.isShouldLoop() && skill.getMaxCharges() > 1) {
                                this.func_73731_b(mc.field_71466_p,
                                        playerSkills.getRemainingCharges(skill) + "",
                                        x + 20 + itemSize / 2, y + 9 + 18 * idx + itemSize / 2 - mc.field_71466_p.field_78288_b / 2,
                                        0xEEFFFF00);
                            }
                            if (remaining > 0) {
                                // Converts ticks to seconds at 20 ticks per second: 30 ticks gives
                                // 1.5 and "1.5", 100 ticks gives 5.0 and "5"; one decimal is shown
                                // only below 2 seconds.
                                double seconds = remaining * 0.05D;
                                this.func_73732_a(mc.field_71466_p,
                                        String.format(seconds < 2 ? "%.1f" : "%.0f", seconds),
                                        x + 11 + itemSize / 2, y + 13 + 18 * idx + itemSize / 2 - mc.field_71466_p.field_78288_b / 2,
                                        0xEEFFFFFF);
                            }

                            // An active passive skill gets a one-pixel yellow frame around its
                            // slot: the 16-pixel item spans x + 11 to x + 27, with sides at x + 10
                            // and x + 27 and top and bottom rows at y + 12 and y + 29 (plus 18 *
                            // idx).
                            if (playerSkills.isPassiveActive(skill)) {
                                int leftX = x + 10;
                                int leftY = y + 13 + 18 * idx;
                                func_73734_a(leftX, leftY, leftX + 1, leftY + 17, 0xFFFFFF00);
                                int rightX = x + 10 + 17;
                                int rightY = y + 13 + 18 * idx;
                                func_73734_a(rightX, rightY, rightX + 1, rightY + 17, 0xFFFFFF00);

                                int topX = x + 10;
                                int topY = y + 12 + 18 * idx;
                                func_73734_a(topX, topY, topX + 18, topY + 1, 0xFFFFFF00);
                                int bottomX = x + 10;
                                int bottomY = y + 12 + 17 + 18 * idx;
                                func_73734_a(bottomX, bottomY, bottomX + 17, bottomY + 1, 0xFFFFFF00);
                            }
                        });

            }

            if (!playerSkills.isCombatAllowed()) {
                String combatLockedText = BTSCombatConfig.combatLockedText;
                String[] align = {BTSCombatConfig.combatLockedTextHorizontalAlignment, BTSCombatConfig.combatLockedTextVerticalAlignment};
                int posX = BTSCombatConfig.combatLockedTextPosX;
                int posY = BTSCombatConfig.combatLockedTextPosY;
                // Any alignment string other than "left"/"right" (or "top"/"bottom") anchors at
                // the screen middle, and the offsets place the text's matching edge or center on
                // the anchor. With "right", scaled width 427, text width 60 and posX -5, xPos = -5
                // + 427 - 60 = 362.
                int anchorX = align[0].equals("left") ? 0 : align[0].equals("right") ? sr.func_78326_a() : sr.func_78326_a() / 2;
                int anchorY = align[1].equals("top") ? 0 : align[1].equals("bottom") ? sr.func_78328_b() : sr.func_78328_b() / 2;
                int textWidth = mc.field_71466_p.func_78256_a(combatLockedText);
                int textHeight = mc.field_71466_p.field_78288_b;
                int xOffset = align[0].equals("left") ? 0 : align[0].equals("right") ? -textWidth : -textWidth / 2;
                int yOffset = align[1].equals("top") ? 0 : align[1].equals("bottom") ? -textHeight : -textHeight / 2;
                int xPos = posX + anchorX + xOffset;
                int yPos = posY + anchorY + yOffset;
                mc.field_71466_p.func_78276_b(combatLockedText, xPos, yPos, 0xFF_FF_FF_FF);
            }
            GlStateManager.func_179126_j();
        }

        /**
         * Scales each 8-bit channel by 1/256, so 0xFF becomes 255/256 (about 0.996); the uniform
         * takes red, green, blue, alpha in that order.
         */
        private static void setColor(ShaderUniform uniform, int argb) {
            float f = 1f / 256f;
            uniform.func_148081_a(f * ((argb >> 16) & 0xFF), f * ((argb >> 8) & 0xFF), f * ((argb) & 0xFF), f * ((argb >> 24) & 0xFF));
        }

        /**
         * Returns the atlas frame for a world time. Before switchTime, the state in force was the
         * opposite of the current one: if combat is now active the result is inactive, otherwise
         * timing restarts from lastSwitchTime to play the earlier active period. Frames 0 and 1
         * come from fireAnimBegin, later ones cycle through fireAnimLoop; fireAnimBegin needs at
         * least two entries.
         */
        private int getAnimationFrameIndex(long time) {
            if (switchTime == 0) {
                return animInfo.inactive;
            }
            PlayerSkills playerSkills = Client.getPlayerSkills();

            long changeTime = switchTime;

            if (time - changeTime < 0) {
                if (playerSkills.isActive()) {
                    return animInfo.inactive;
                }
                changeTime = lastSwitchTime;
            } else if (!playerSkills.isActive()) {
                return animInfo.inactive;
            }

            // Example: 9 ticks after the change gives frame 4, past the begin part, so the loop
            // index is (4 - 2) mod length; with a loop of 3 frames that is 2.
            long totalAnimFrame = (time - changeTime) / ANIM_FRAME_TICKS;

            if (totalAnimFrame < 0) {
                return animInfo.inactive;
            }

            int[] animation = totalAnimFrame < 2 ? animInfo.fireAnimBegin : animInfo.fireAnimLoop;
            int animFrame = totalAnimFrame < 2 ?
                    (int) totalAnimFrame :
                    (int) Math.floorMod(totalAnimFrame - ANIM_FRAME_TICKS, animInfo.fireAnimLoop.length);
            return animation[animFrame];
        }

        /**
         * Tells whether combat mode was on at the given time: before the last switch it was the
         * opposite of the current state, afterwards it equals it.
         */
        private boolean isActiveAnimFrame(long time) {
            if (switchTime == 0) {
                return false;
            }
            PlayerSkills playerSkills = Client.getPlayerSkills();

            long changeTime = switchTime;

            if (time - changeTime < 0) {
                return !playerSkills.isActive();
            }

            return playerSkills.isActive();
        }

        /**
         * Fraction of the current two-tick frame elapsed, including the partial tick, clamped to
         * 0..1.
         */
        private float getFrameFraction(long time, float partialTick) {
            if (switchTime == 0) {
                return 0;
            }

            long totalAnimFrame = (time - switchTime) / ANIM_FRAME_TICKS;
            // Example: 5 ticks after the switch with partial tick 0.5 gives frame 2 and 5.5 / 2 -
            // 2 = 0.75. During the first two ticks after a switch it climbs from 0 to 1, which
            // drawHotbar uses to fade.
            double animFract = ((double) (time - switchTime) + partialTick) / ANIM_FRAME_TICKS - totalAnimFrame;
            return (float) MathHelper.func_151237_a(animFract, 0D, 1.0D);
        }

        /**
         * A negative sequence entry means no reflection frame; otherwise the entry indexes
         * reflectionAnim to get the atlas frame, drawn at full opacity.
         */
        private void drawReflections(int xSize, int ySize, int x, int y, int reflectFrameSeq) {
            GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
            int reflectFrame = reflectFrameSeq < 0 ? -1 : animInfo.reflectionAnim[reflectFrameSeq];
            if (reflectFrame >= 0) {
                func_146110_a(x, y, animInfo.width * reflectFrame, 0, xSize, ySize, 2048, 256);
            }
        }

        /**
         * Compares the state two ticks ago with now. The two differ only during the first two
         * ticks after a switch, which is when animFract drives the fades between the configured
         * opacities.
         */
        private void drawHotbar(Minecraft mc, double partialTicks, int xSize, int ySize, int x, int y, boolean active) {
            int animFrame = getAnimationFrameIndex(mc.field_71441_e.func_82737_E() - 2);
            int nextAnimFrame = getAnimationFrameIndex(mc.field_71441_e.func_82737_E());
            boolean prevActive = isActiveAnimFrame(mc.field_71441_e.func_82737_E() - 2);
            float animFract = getFrameFraction(mc.field_71441_e.func_82737_E(), (float) partialTicks);
            float fireAlpha = BTSCombatConfig.backgroundFlameOpacity;
            float inactiveAlpha = BTSCombatConfig.inactiveHotbarOpacity;
            float alpha;

            // Steady states use a fixed opacity; in the two transition branches animFract takes
            // the alpha from one configured opacity to the other.
            if (prevActive && active) {
                alpha = fireAlpha;
            } else if (!prevActive && !active) {
                alpha = inactiveAlpha;
            } else if (prevActive) { // prev && !next
                alpha = (float) MathHelper.func_151238_b(fireAlpha, inactiveAlpha, animFract);
            } else { // !prev && next
                alpha = (float) MathHelper.func_151238_b(inactiveAlpha, fireAlpha, animFract);
            }
            if (animInfo.blendFrames) {
                // Packs alpha into the top byte of a white ARGB color: alpha 0.5 gives 127 << 24 |
                // 0xffffff = 0x7FFFFFFF.
                drawBlendFrames(x, y, animFrame, nextAnimFrame, animFract, (int) (alpha * 255) << 24 | 0xffffff);
            } else {
                GlStateManager.func_179131_c(1, 1, 1, alpha);
                func_146110_a(x, y, animInfo.width * nextAnimFrame, 0, xSize, ySize, 2048, 256);
            }
            if (animInfo.enableFireOverlay && active) {
                func_146110_a(x, y, animInfo.width * animInfo.fireOverlay, 0, xSize, ySize, 2048, 256);
            }
            // Draws the active frame at full activeAlpha while combat stays on, and during a
            // switch fades it in with animFract or out with 1 - animFract.
            if (active || prevActive) {
                float activeAlpha = BTSCombatConfig.activeHotbarOpacity;
                if (active && prevActive) {
                    GlStateManager.func_179131_c(1, 1, 1, activeAlpha);
                } else {
                    GlStateManager.func_179131_c(
                            1, 1, 1,
                            (active ? animFract : 1f - animFract) * activeAlpha);
                }
                func_146110_a(x, y, animInfo.width * animInfo.active, 0, xSize, ySize, 2048, 256);
            }
        }

        /**
         * Draws the whole bar once through animShader, which receives the atlas texture, the two
         * frames and the blend fraction; frame offsets are given as u in 0..1.
         */
        private void drawBlendFrames(int x, int y, int frameIdx1, int frameIdx2, float frameFraction, int color) {
            animShader.func_147992_a("texture", Minecraft.func_71410_x().func_110434_K().func_110581_b(TEXTURE));
            animShader.func_147991_a("fraction").func_148090_a(frameFraction);
            // Example: frame 3 with a width of 128 starts at 384 / 2048 = 0.1875 across the atlas.
            animShader.func_147991_a("frame1").func_148090_a(frameIdx1 * animInfo.width / 2048f);
            animShader.func_147991_a("frame2").func_148090_a(frameIdx2 * animInfo.width / 2048f);

            animShader.func_147995_c();
            drawModalRectWithCustomSizedTexture(x, y, 0, 0, animInfo.width, animInfo.height, 2048, 256, color);
            animShader.func_147993_b();
            // Binds TEXTURE again and resets the blend function after the shader pass so the draws
            // that follow in drawHotbar sample the atlas with normal alpha blending.
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE);
        }

        /**
         * color is ARGB divided by 255, so 0xFF maps to 1.0. GL_QUADS draws one quad with vertices
         * bottom-left, bottom-right, top-right, top-left.
         */
        public static void drawModalRectWithCustomSizedTexture(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight, int color) {
            float fact = 1f / 255f;
            float r = fact * ((color >> 16) & 0xFF);
            float g = fact * ((color >> 8) & 0xFF);
            float b = fact * ((color) & 0xFF);
            float a = fact * ((color >> 24) & 0xFF);
            // Turns pixel coordinates into 0..1 texture coordinates: u = 256 with width 128 on a
            // 2048-wide texture spans 0.125 to 0.1875.
            float uScale = 1.0F / textureWidth;
            float vScale = 1.0F / textureHeight;
            Tessellator tessellator = Tessellator.func_178181_a();
            BufferBuilder bufferbuilder = tessellator.func_178180_c();
			bufferbuilder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
			bufferbuilder.func_181662_b(x, y + height, 0.0D).func_187315_a(u * uScale, (v + height) * vScale).func_181666_a(r, g, b, a).func_181675_d();
			bufferbuilder.func_181662_b(x + width, y + height, 0.0D).func_187315_a((u + width) * uScale, (v + height) * vScale).func_181666_a(r, g, b, a).func_181675_d();
			bufferbuilder.func_181662_b(x + width, y, 0.0D).func_187315_a((u + width) * uScale, v * vScale).func_181666_a(r, g, b, a).func_181675_d();
			bufferbuilder.func_181662_b(x, y, 0.0D).func_187315_a(u * uScale, v * vScale).func_181666_a(r, g, b, a).func_181675_d();
            tessellator.func_78381_a();
        }


        /**
         * Reads the JSON description into animInfo, then builds both shaders; any IOException is
         * rethrown unchecked.
         */
        private void load(Minecraft mc) {
            try {
                Gson gson = new Gson();
                // Gson fills AnimationInfo fields whose names match the JSON keys; the
                // try-with-resources closes the reader and the resource stream.
                try (InputStreamReader reader = new InputStreamReader(mc.func_110442_L().func_110536_a(ANIM_JSON).func_110527_b())) {
                    animInfo = gson.fromJson(reader, AnimationInfo.class);
                }
                animShader = createShader("animation_shader");
                cooldownShader = createShader("cooldown_shader");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * Loads a shader named under the "btscombat" namespace, turning an IOException into an
         * unchecked one.
         */
        private static ShaderManager createShader(String id) {
            try {
                return new ShaderManager(Minecraft.func_71410_x().func_110442_L(), "btscombat:" + id);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Holds the animation description read from skill_bar_all.json. Integer frame fields are
     * column indices into the atlas, so each column is width pixels wide.
     */
    private static class AnimationInfo {
        int width;
        int height;
        int centerX;
        int centerY;
        /**
         * fireAnimBegin supplies the first two frames after a switch, and fireAnimLoop repeats
         * after them.
         */
        int[] fireAnimBegin;
        int[] fireAnimLoop;
        boolean enableFireOverlay;
        int fireOverlay;
        /**
         * reflectionAnimSequence gives, per step, an index into reflectionAnim, or a negative
         * value for no reflection.
         */
        int[] reflectionAnim;
        int[] reflectionAnimSequence;
        int active;
        int inactive;
        int lockIcons;
        boolean blendFrames;
    }
}
