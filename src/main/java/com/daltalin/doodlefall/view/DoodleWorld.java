/*
 * Runs one frame at a time of a vertical jumping game, in which a figure bounces on platforms that
 * scroll upward, and a timed bonus can be picked up for points. update() moves the platforms by
 * bounceForce and the figure by its speeds, then checks the view bounds, platform contacts and the
 * bonus, and finally spawns new objects once enough distance has scrolled. The sprite value
 * carries shared state: 0, 1 and 2 mean standing, while 3, 4 and 5 mean airborne, and the other
 * methods branch on that. Each step can leave an event code that consumeEvent() reads and clears,
 * and gameState changes from 1 to 2 when the game ends.
 */
package com.daltalin.doodlefall.view;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 游戏同步对象类：监视Doodler、平台和得分奖励对象的行为，对象之间发生的碰撞
 */
public class DoodleWorld
{
    private Viewport view; // 游戏视图的引用
    public int gameState; // 游戏状态：1 = 运行，2 = 结束
    private Doodler doodler; // Doodler类的唯一实例
    private LinkedList platforms; // Platform类的列表
    private Reward bonus; // Reward类的唯一实例
    private int tiltFactor; // 斜置因子：由倾斜造成的额外速度
    private int speedX; // 水平移动速度
    private int bounceSpeed; // 垂直移动速度
    private Random random; // 随机数发生器
    private int pendingEvent; // 待处理的事件代码
    private int score; // 游戏得分
    private int level; // 游戏等级
    private int energy; // 能量：最大值为12
    private int spawnCount; // 生成计数器：每生成40次提高一次难度
    private int spawnInterval; // 新平台之间的间隔距离
    private int spawnTimer; // 自上次生成以来已经滚动的距离
    private int bounceForce; // 跳跃力：将Doodler向上推进的速度

    public DoodleWorld(Viewport theView, int theTilt)
    { view = theView;
      gameState = 1;
      score = 0;
      level = 1;
      energy = 12;
      spawnCount = 0;
      random = new Random();
      pendingEvent = 0;
      // Set to 2400 scroll units; at the starting bounceForce of -60 each update adds 60 to
      // spawnTimer, so a platform spawns every 40 updates.
      spawnInterval = 6 * 400;
      spawnTimer = 0;
      // Negative, so it serves both as the upward bounce speed and as the distance all platforms
      // move in each update.
      bounceForce = -60;
      tiltFactor = theTilt;
      doodler = new Doodler((theView.getWidth() - 64) / 2, theView.getHeight() * 3 / 4,
                                       64, 96, 2);
      // Starts at -(-60 + 10) = 50, the same downward value the code uses for falling.
      bounceSpeed = -(bounceForce + 10);
      platforms = new LinkedList();
      // First platform, 200 wide, centred on the bottom edge of the view so the figure lands on
      // it.
      platforms.add(new Platform((theView.getWidth() - 200) / 2, theView.getHeight(),
                                           200, 40, 0, 1, 1));
      bonus = new Reward(0, 0, 0, 0, 48);
    }

    // 更新Doodler图形：3表示在空中，其他值表示站立
    private void updateDoodlerSprite( int thePose)
    { int s = 0;
      // Poses 3 to 5 mark the figure as airborne, and the collision code treats any other pose as
      // standing.
      if (thePose == 3)
      { if (speedX > 0)
        { s = 5; } // 在空中向右移动
        else if (speedX < 0)
        { s = 4; } // 在空中向左移动
        else
        { s = 3; } // 在空中
      }
      else if (speedX > 0)
      { s = 2; } // 向右移动
      else if (speedX < 0)
      { s = 1; } // 向左移动
      doodler.setSprite(s);
    }

    // 创建新的平台
    private void spawnPlatform()
    { int width = 200, height = 40, type = 0, cycles = 1, distance = 15;
      // Of 20 outcomes, types 1, 2 and 3 get 3 each, the moving types 4 and 5 get 2 each with
      // distance left at 15, and 7 fall to a normal platform.
      switch (random.nextInt(20))
      { case 0: case 1: case 2:
          // 弹跳后消失的平台
          type = 1; cycles = 1; distance = 1; break;

        case 3: case 4: case 5:
          // 弹簧平台
          type = 2; cycles = 1; distance = 1; break;


        case 6: case 7: case 8:
          // 消耗能量的平台
          type = 3; cycles = 1; distance = 1; break;

        case 9: case 10:
          // 左移平台
          type = 4; cycles = 2; break;

        case 11: case 12:
          // 右移平台
          type = 5; cycles = 2; break;

        default:
          // 普通平台
          type = 0; cycles = 1; distance = 1; break;
      }
      // Placed 96 below the view's bottom edge, at a random x that keeps the whole 200-wide
      // platform inside the view.
      platforms.add(new Platform(random.nextInt(view.getWidth() - width),
                                           view.getHeight() + 96,
                                           width, height, type, cycles, distance));
    }

    // 创建新的奖励
    private void spawnBonus()
    { if (bonus.getCount() <= 0)
      { switch (random.nextInt(25))
        { case 0: bonus.setKind(20); break;
              case 1: bonus.setKind(16); break;
              case 2: case 3: case 4: bonus.setKind(14); break;
              case 5: case 6: case 7: bonus.setKind(12); break;
              case 8: case 9: case 10: bonus.setKind(10); break;
              case 11: case 12: case 13: bonus.setKind(8); break;
              case 14: case 15: case 16: case 17: bonus.setKind(6); break;
              case 18: case 19: case 20: case 21: bonus.setKind(4); break;
              default: bonus.setKind(0); return; // 本次不生成奖励
            }
            bonus.setX(random.nextInt(view.getWidth() - 48));
            bonus.setY(random.nextInt(view.getHeight() - 48));

            bonus.setRight(bonus.getX() + 48);
            bonus.setBottom(bonus.getY() + 48);
            // Lifetime of 450 updates, counted down in checkBonusCollision.
            bonus.setCount(450);
        }
    }

    // 提高游戏的难度
    private void increaseDifficulty()
    { level++;
      // Levels 2 to 17 each strengthen the bounce by 2; after that only every 20th level does. A
      // stronger bounce also scrolls faster and spawns sooner.
      if ((level < 18) || (level % 20 == 0))
      { bounceForce -= 2;
        int s = doodler.getSprite();
        // Only a standing figure takes the new speed at once; an airborne one keeps its current
        // arc.
        if ((s == 0) || (s == 2) || (s == 1))
        { bounceSpeed = bounceForce; }
      }
    }

    // 处理Doodler的向上和向下移动，确保它能够保持在视口内部
    private void handleFallAndBounds()
    { // 删除位于视口之外的平台
      // Drops at most the head of the list, which is the oldest platform, per update.
      if (platforms.size() > 0)
      { if (((Platform)(platforms.getFirst())).getBottom() <= view.getTop())
        { platforms.remove(); }
      }
      // 检查Doodler是否越过了视口顶部
      if (doodler.getTop() <= view.getTop())
      { energy -= 3;
        if (energy <= 0)
        { gameState = 2; }
        else if ((doodler.getSprite() == 0) || (doodler.getSprite() == 1) ||
                 (doodler.getSprite() == 2))
        { doodler.moveVertically(400); }
        bounceSpeed = 50;
        pendingEvent = 4;
      }
      // 检查Doodler是否掉出了视口边界
      else if (doodler.getTop() > view.getHeight())
      { gameState = 2; }
      else if (doodler.getLeft() < view.getLeft())
      { speedX = 0; doodler.setLeft(0); }
      else if (doodler.getRight() > view.getWidth())
      { speedX = 0; doodler.setLeft(view.getWidth() - 64); }
    }

    // 检查Doodler与平台之间的可能发生的碰撞
    private void checkPlatformCollisions()
    { boolean noPlatform = true; Doodler d = doodler;
      Iterator i = platforms.iterator();
      while (i.hasNext())
      { Platform p = (Platform)(i.next());
        // Contact means the figure's bottom edge lies within the platform's height and the two
        // overlap horizontally; the loop stops at the first match.
        if ((d.getBottom() >= p.getY()) &&
            (d.getBottom() < p.getBottom()) &&
            (d.getRight() > p.getX()) &&
            (d.getLeft() < p.getRight()))
        { if ((d.getSprite() == 0) || (d.getSprite() == 2) || (d.getSprite() == 1))
          { if (p.getType() == 2)
            { // 弹簧平台：额外弹跳
              // Starting from -60, a spring launches at -110.
              bounceSpeed = bounceForce - 50;
              d.moveVertically(-10);
              updateDoodlerSprite(3);
            }
            else
            { // 移动平台
              if (p.getType() == 4)
              { d.moveHorizontally(-5); } // 向左推动Doodler
              else if (p.getType() == 5)
              { d.moveHorizontally(5); } // 向右推动Doodler
              else if (p.getType() == 1)
              { if (p.advanceCounter()) // 弹跳一次后稍后消失
                { platforms.remove(p); }
              }
              updateDoodlerSprite(0); // 站立图形
            }
          }
          else
          { // 正常弹跳
            score += level;
            bounceSpeed = bounceForce;
            d.setScaledY(p.getScaledY() - 960);
            if (p.getType() == 3)
            { energy -= 3; }
            else if (energy < 12)
            { energy++; }
            updateDoodlerSprite(0); // 恢复默认图形
            // Event codes are 1 for normal, 2 for vanishing, 3 for spring, 4 for energy drain and
            // 5 for moving platforms; 6 marks a bonus and 7 marks a game over from energy.
            switch (p.getType())
            { case 1:
                pendingEvent = 2; break;

              case 2:
                pendingEvent = 3; break;

              case 3:
                pendingEvent = 4; break;

              case 4: case 5:
                pendingEvent = 5; break;

              default:
                pendingEvent = 1; break;
            }
            if (energy <= 0)
            { gameState = 2; pendingEvent = 7; }
          }
          noPlatform = false; break;
        }
      }
      if (noPlatform)
      { // 没有踏在平台上
        // A launch faster than bounceForce slows by 3 per update, so a spring's -110 reaches -59
        // after 17 updates, then switches to falling at 50.
        if (bounceSpeed < bounceForce)
        { bounceSpeed += 3; }
        else
        { bounceSpeed = 50; }
        updateDoodlerSprite(3); // 在空中显示图形
      }
    }

    // 检查Doodler与得分奖励对象之间发生的碰撞
    private void checkBonusCollision()
    { Reward r = bonus;
      // Counts down on every update, even when no bonus is shown.
      r.reduceCount(1);
      if ((r.getKind() != 0) && (r.getCount() > 0) &&
          (doodler.getRight() > r.getX()) &&
          (doodler.getLeft() < r.getRight()) &&
          (((doodler.getBottom() >= r.getY()) && (doodler.getBottom() < r.getBottom())) ||
           ((doodler.getTop() > r.getY()) && (doodler.getTop() <= r.getBottom()))))
      { pendingEvent = 6;
        score += r.getKind();
        r.setKind(0);
      }
    }

    // 更新游戏中各个图形对象的状态
    public void update()
    { Doodler d = doodler;
      // Order matters: move, then bounds, then collisions, then bonus, then spawning, so the
      // checks see this update's positions.
      Iterator i = platforms.iterator();
      while (i.hasNext())
      { ((Platform)(i.next())).moveBy(bounceForce); }
       d.moveHorizontally(speedX);
      d.moveVertically(bounceSpeed);
      handleFallAndBounds(); // 处理Doodler和平台的许多重要行为
      checkPlatformCollisions(); // Doodler与平台的碰撞检测
      checkBonusCollision(); // Doodler与得分奖励之间的碰撞检测
      // Adds the scroll distance as a positive amount, because bounceForce is negative.
      spawnTimer -= bounceForce;
      if (spawnTimer >= spawnInterval)
      { spawnTimer -= spawnInterval;
        spawnPlatform();
        spawnBonus();
        spawnCount++;
        // After every 40 spawns the level rises.
        if (spawnCount == 40)
        { spawnCount = 0; increaseDifficulty(); }
      }
    }

    // 计算由倾斜所引起的Doodler的水平方向移动速度
    public void applyTilt( float theTilt)
    { if (theTilt < -10)
      { speedX = 20 + tiltFactor; }
      else if ((theTilt >= -10) && (theTilt < -8))
      { speedX = 16 + tiltFactor; }
      else if ((theTilt >= -8) && (theTilt < -6))
      { speedX = 12 + tiltFactor; }
      else if ((theTilt >= -6) && (theTilt < -4))
      { speedX = 10 + tiltFactor; }
      else if ((theTilt >= -4) && (theTilt < -3))
      { speedX = 8 + tiltFactor; }
      else if ((theTilt >= -3) && (theTilt < 3))
      { speedX = 0; }
      else if ((theTilt >= 3) && (theTilt < 4))
      { speedX = -8 - tiltFactor; }
      else if ((theTilt >= 4) && (theTilt < 6))
      { speedX = -10 - tiltFactor; }
      else if ((theTilt >= 6) && (theTilt < 8))
      { speedX = -12 - tiltFactor; }
      else if ((theTilt >= 8) && (theTilt < 10))
      { speedX = -16 - tiltFactor; }
      else if (theTilt >= 10)
      { speedX = -20 - tiltFactor; }
    }

    // 停止游戏循环时调用此方法来释放资源
    public void release()
    { view = null;
      doodler = null;
      random = null;
      platforms.clear();
      platforms = null;
    }

    // 下面是标准的存取方法，其名称已经不言自明
    public Doodler getDoodler()
    { return doodler; }

    /**
     * Returns the live list, which the spawning and removal code keeps changing.
     */
    public List getPlatforms()
    { return platforms; }

    public Reward getBonus()
    { return bonus; }

    /**
     * Reads the event once and resets it to 0, so a later event in the same update overwrites an
     * earlier one, as when a bonus pickup replaces a landing code.
     */
    public int consumeEvent()
    { int e = pendingEvent; pendingEvent = 0; return e; }

    public String getLevelLabel()
    { return "Level: " + level; }

    public String getScoreLabel()
    { return "Score: " + score; }

    public int getScore()
    { return score; }

    /**
     * Energy as a fraction of 12; it can fall below 0 after a loss of 3.
     */
    public float getEnergy()
    { return (energy / 12f); }
}
